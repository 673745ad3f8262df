/*
 * Makes the splash panel start each paint from a cleared, fully transparent area before the usual
 * painting runs.
 */
package com.zalralix.javabeans.sirius.splash;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class MJSplashImage extends JSplashImage{
	
	@Override 
    protected void paintComponent( Graphics g ) {
        final Graphics2D g2 = ( Graphics2D ) g;
       
        // clear the whole area to transparent before painting the image
        final Composite previous = g2.getComposite();
        g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR ) );
        g2.fillRect( 0, 0, getWidth(),getHeight() );  
        // Left as CLEAR, the composite would make the parent painting erase pixels instead of
        // drawing them.
        g2.setComposite( previous );
        
        super.paintComponent( g );
    
	}
}
