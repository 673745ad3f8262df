/*
 * Transparent, non-focusable panel that stacks two JComponentPlaceHolder slots in one FormLayout
 * column, the message slot above the auto-answer label slot. Callers reach the slots through the
 * two getters to put content in them.
 */
package com.zalralix.client.util.alerts;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class MJAlertsMessageComponentMixer extends JPanel
{
	private JComponentPlaceHolder messageComponentPlaceholder;
	private JComponentPlaceHolder autoAnswerLabelPlaceHolder;

	// JFormDesigner - Constructor ///////////////////////////////////////

	public MJAlertsMessageComponentMixer()
	{
		initComponents();
	}

	public JComponentPlaceHolder getMessageComponentPlaceholder()
	{
		return this.messageComponentPlaceholder;
	}

	public JComponentPlaceHolder getAutoAnswerLabelPlaceHolder()
	{
		return this.autoAnswerLabelPlaceHolder;
	}


	// JFormDesigner - Initialize ///////////////////////////////////////

	private void initComponents()
	{
		this.messageComponentPlaceholder = new JComponentPlaceHolder();
		this.autoAnswerLabelPlaceHolder = new JComponentPlaceHolder();

		// JFormDesigner - Component Initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents

		// JFormDesigner - Variables initialization - DO NOT MODIFY  //GEN-BEGIN:variables
		CellConstraints cc = new CellConstraints();
		// JFormDesigner - End of variables initialization  //GEN-END:variables

		//======== this ========
		{
			setBorder(null);
			// Moving focus here does not consult the focus owner's InputVerifier, and the panel
			// itself never takes keyboard focus.
			setVerifyInputWhenFocusTarget(false);
			setFocusable(false);
			// Not opaque, so the background colour set next is not painted and whatever lies
			// behind shows through.
			setOpaque(false);
			setBackground(UIManager.getColor("OptionPane.background"));
			// One column that fills the width. Both rows fill their cells vertically and share
			// extra height, the first starting from its default size and the second from its
			// preferred size.
			setLayout(new FormLayout("default:grow", "fill:default:grow, fill:pref:grow"));

			this.messageComponentPlaceholder.setShowComponentWithLoremIpsum(false);
			this.messageComponentPlaceholder.getPlaceHolder();
			this.add(this.messageComponentPlaceholder, cc.xy(1, 1));
			this.autoAnswerLabelPlaceHolder.setShowComponentWithLoremIpsum(false);
			this.autoAnswerLabelPlaceHolder.getPlaceHolder();
			this.add(this.autoAnswerLabelPlaceHolder, cc.xy(1, 2));


		}

		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

}
