package com.zalralix.client.workarea.panel;

import com.zalralix.client.dnd.MIWorkAreaTransferHandlerSource;
import com.zalralix.client.workarea.MJWorkAreaFrame;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jaxb.workarea.WorkAreaSet;

/**
 * Panel giving access to the WorkAreaSet of the MJWorkAreaFrame
 * it belongs to.
 */
public class JWorkAreaPanel extends JPanel implements MIWorkAreaTransferHandlerSource {

	/**
	 * Null until setJWorkAreaFrame is called.
	 */
	private MJWorkAreaFrame jWorkAreaFrame;

	public JWorkAreaPanel() {}

	public JWorkAreaPanel(LayoutManager iLayout) {
		super(iLayout);
	}

	public JWorkAreaPanel(boolean iIsDoubleBuffered) {
		super(iIsDoubleBuffered);
	}

	public JWorkAreaPanel(LayoutManager iLayout, boolean iIsDoubleBuffered) {
		super(iLayout, iIsDoubleBuffered);
	}

	public JComponent getComponent() {
		// The panel itself serves as the transfer handler source's component.
		return this;
	}

	public WorkAreaSet getWorkAreaSet() {
		// Null if no frame has been set, or if the frame returns none.
		WorkAreaSet workAreaSet = null;
		if (jWorkAreaFrame != null) {
			workAreaSet = jWorkAreaFrame.getWorkAreaSet();
		}
		return workAreaSet;
	}

	/**
	 * The workareaframe to which this panel system belongs
	 * @param iJWorkAreaFrame - new value
	 */
	public void setJWorkAreaFrame(MJWorkAreaFrame iJWorkAreaFrame) {
		MJWorkAreaFrame lOldValue = this.jWorkAreaFrame;
		this.jWorkAreaFrame = iJWorkAreaFrame;
		// Listeners get both old and new values. Swing fires nothing when both are equal and
		// non-null.
		firePropertyChange("jWorkAreaFrame", lOldValue, iJWorkAreaFrame);
	}

	/**
	 * The workareaframe to which this panel system belongs
	 * @return - jWorkAreaFrame
	 */
	public MJWorkAreaFrame getJWorkAreaFrame() {
		return jWorkAreaFrame;
	}

}
