// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves; only the members the client
// calls, handed on to java.awt.TrayIcon. The Swing popup menu
// is shown on the platform's popup trigger.
package org.jdesktop.jdic.tray;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Wraps a java.awt.TrayIcon whose image comes from a Swing Icon, painted into an ARGB image at
 * least one pixel per side unless it is an ImageIcon; tooltip and action listeners pass straight
 * through.
 */
public class TrayIcon {

	private final java.awt.TrayIcon awtTrayIcon;
	private JPopupMenu popupMenu;

	public TrayIcon(Icon icon) {
		awtTrayIcon = new java.awt.TrayIcon(toImage(icon));
		awtTrayIcon.setImageAutoSize(true);
		awtTrayIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger() && popupMenu != null) {
			popupMenu.setLocation(e.getXOnScreen(), e.getYOnScreen());
			popupMenu.setInvoker(popupMenu);
			popupMenu.setVisible(true);
		}
	}

	private static Image toImage(Icon icon) {
		if (icon instanceof ImageIcon) {
			return ((ImageIcon) icon).getImage();
		}
		final BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		final Graphics g = image.createGraphics();
		icon.paintIcon((Component) null, g, 0, 0);
		g.dispose();
		return image;
	}

	java.awt.TrayIcon getAWTTrayIcon() {
		return awtTrayIcon;
	}

	public void setIcon(Icon icon) {
		awtTrayIcon.setImage(toImage(icon));
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public void setToolTip(String toolTip) {
		awtTrayIcon.setToolTip(toolTip);
	}

	public void addActionListener(ActionListener listener) {
		awtTrayIcon.addActionListener(listener);
	}

	public void removeActionListener(ActionListener listener) {
		awtTrayIcon.removeActionListener(listener);
	}
}
