/*
 * Implements a panel that acts as a drag source: when the mouse is dragged, it fetches a transfer
 * handler from its placeholder, installs it, and exports a drag. The drag action is picked from
 * the modifier keys and the handler's supported actions. The handler stays installed after an
 * export and is removed only when it offers neither move nor copy. A second placeholder names the
 * component that getTransferHandlerSource reports as the drag source. At design time no mouse
 * listener is added, so no handler is ever installed.
 */
package com.zalralix.javabeans.dnd;

import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerSourcePlaceHolder;
import com.zalralix.util.MThisPlatform;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

public class JDragPanel extends JPanel {

	// The transfer handler is only installed on the panel while a drag is started
	private JTransferHandlerPlaceHolder transferHandlerPlaceHolder;
	private JTransferHandlerSourcePlaceHolder transferHandlerSourcePlaceHolder;

	private void startUsingTransferHandler() {
		// At design time the panel never takes on a handler.
		if (!Beans.isDesignTime()) {
			if (transferHandlerPlaceHolder != null) {
				TransferHandler transferHandler = transferHandlerPlaceHolder.getTransferHandler();
				if (transferHandler != null) {
					// When the placeholder currently has no handler, any handler installed earlier
					// stays in place.
					setTransferHandler(transferHandler);
				}
			}
		}
	}

	private void stopUsingTransferHandler() {
		super.setTransferHandler(null);
	}

	private void initComponents() {
		setOpaque(false);
		setBorder(null);
		setEnabled(true);
		setFocusable(false);
		setFocusCycleRoot(false);
		setRequestFocusEnabled(false);
		setFocusTraversalPolicyProvider(false);
		setVerifyInputWhenFocusTarget(false);

		// The drag listener exists only at runtime; design-time instances just get the visual
		// settings above.
		if (!Beans.isDesignTime()) {
			addMouseMotionListener(new MouseMotionListener() {
				@Override
				public void mouseMoved(MouseEvent e) {
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					// Runs on every drag event, so the latest handler from the placeholder is
					// picked up each time.
					startUsingTransferHandler();
					TransferHandler transferHandler = getTransferHandler();
					if (transferHandler != null) {
						// On Mac OS X, Alt (Option) requests copy, while elsewhere Ctrl does;
						// without the modifier, move is requested.
						int altMask;
						if (MThisPlatform.getThisPlatform().isMacOSX()) {
							altMask = e.isAltDown() ? TransferHandler.COPY : TransferHandler.MOVE;
						} else {
							altMask = e.isControlDown() ? TransferHandler.COPY : TransferHandler.MOVE;
						}

						int availableActions = transferHandler.getSourceActions(JDragPanel.this);
						// Fallback order is the requested action, then MOVE, then COPY; for
						// example, with Ctrl held and a handler offering only MOVE, a MOVE drag is
						// exported.
						if ((availableActions & altMask) != 0) {
							transferHandler.exportAsDrag(JDragPanel.this, e, altMask);
						} else if ((availableActions & TransferHandler.MOVE) != 0) {
							transferHandler.exportAsDrag(JDragPanel.this, e, TransferHandler.MOVE);
						} else if ((availableActions & TransferHandler.COPY) != 0) {
							transferHandler.exportAsDrag(JDragPanel.this, e, TransferHandler.COPY);
						} else {
							// With no usable action the handler is removed again, so the next drag
							// fetches it afresh from the placeholder.
							stopUsingTransferHandler();
						}
					}
				}
			});
		}
	}

	public JDragPanel() {
		super();
		initComponents();
	}

	public JDragPanel(LayoutManager layout) {
		super(layout);
		initComponents();
	}

	public JDragPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initComponents();
	}

	public JDragPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * Named as the container delegate in the bean info, so designers add children straight to the
	 * panel.
	 */
	public Container getContentPanel() {
		return this;
	}

	public void setTransferHandlerPlaceHolder(JTransferHandlerPlaceHolder transferHandlerPlaceHolder) {
		JTransferHandlerPlaceHolder oldTransferHandlerPlaceHolder = this.transferHandlerPlaceHolder;
		this.transferHandlerPlaceHolder = transferHandlerPlaceHolder;
		// Fires a bound-property event so bean editors follow the change; no handler is installed
		// until a drag occurs.
		firePropertyChange("transferHandlerPlaceHolder", oldTransferHandlerPlaceHolder, transferHandlerPlaceHolder);
	}

	public JTransferHandlerPlaceHolder getTransferHandlerPlaceHolder() {
		return transferHandlerPlaceHolder;
	}

	public void setTransferHandlerSourcePlaceHolder(JTransferHandlerSourcePlaceHolder transferHandlerSourcePlaceHolder) {
		JTransferHandlerSourcePlaceHolder oldTransferHandlerSourcePlaceHolder = this.transferHandlerSourcePlaceHolder;
		this.transferHandlerSourcePlaceHolder = transferHandlerSourcePlaceHolder;
		firePropertyChange("transferHandlerSourcePlaceHolder", oldTransferHandlerSourcePlaceHolder, transferHandlerSourcePlaceHolder);
	}

	public JTransferHandlerSourcePlaceHolder getTransferHandlerSourcePlaceHolder() {
		return transferHandlerSourcePlaceHolder;
	}

	// For a JDragPanel the source comes from its source placeholder; any other component is its own source
	public static JComponent getTransferHandlerSource(JComponent comp) {
		if (comp instanceof JDragPanel) {
			JTransferHandlerSourcePlaceHolder holder = ((JDragPanel) comp).getTransferHandlerSourcePlaceHolder();
			if (holder != null) {
				return holder.getTransferHandlerSource();
			} else {
				return null;
			}
		} else {
			return comp;
		}
	}

}
