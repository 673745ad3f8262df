package com.zalralix.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

/**
 * Shows the whole text of a text component as its tooltip when the mouse enters it and the text
 * is wider than the component; otherwise the tooltip is removed.
 */
public class MJTextComponentTooltipListener extends MouseAdapter {

	private final JTextComponent textComponent;

	public MJTextComponentTooltipListener( final JTextComponent textComponent ) {
		if( textComponent == null ) {
			throw new IllegalArgumentException( "'textComponent' is == null" );
		}
		this.textComponent = textComponent;
	}

	@Override
	public void mouseEntered( final MouseEvent e ) {
		final String text = textComponent.getText();
		if( (text.length() > 0) && (textComponent.getPreferredSize().width > textComponent.getWidth()) ) {
			textComponent.setToolTipText( text );
		} else {
			textComponent.setToolTipText( null );
		}
	}
}
