/*
 * Builds a work area state from a sized frame and wraps its pane state in a split pane state. It
 * writes the result as XML through the jaxb.workarea context and reads it back, then checks equals
 * after the round trip, after clone and after one changed field.
 */
package com.zalralix.api.workarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JFrame;
import javax.xml.bind.JAXBContext;

import jaxb.workarea.SplitPaneOrientation;
import jaxb.workarea.SplitPaneState;
import jaxb.workarea.SplitState;
import jaxb.workarea.TabPaneState;
import jaxb.workarea.WorkAreaRoot;
import jaxb.workarea.WorkAreaState;

import org.junit.Test;

/**
 * A work area state written with the work area JAXB context and read back.
 */
public class MCWorkAreaStateTest {

	@Test
	public void workAreaStateMarshalledAndReadBackIsEqual() throws Exception {
		// The frame is disposed in finally whether or not building the state succeeds. Only the
		// built root is kept.
		final JFrame frame = new JFrame();
		final WorkAreaRoot root;
		try {
			frame.setBounds(100, 50, 800, 600);
			root = new MCWorkAreaState(frame, "kernel").getWorkAreaRoot();
		} finally {
			frame.dispose();
		}
		// The tab pane with its dialog, query table and result table goes into a split of panes.
		final WorkAreaState state = root.getWorkAreaState();
		// The old pane state becomes one side of the split and an empty tab pane the other. The
		// first orientation value is used, whatever its name.
		state.setPaneState(new SplitPaneState(new SplitState(120, 25f, null, 90), SplitPaneOrientation.values()[0],
				state.getPaneState(), new TabPaneState(null, null)));

		final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		context.createMarshaller().marshal(root, out);
		// The root is unmarshalled from exactly the bytes just written.
		final WorkAreaRoot read = (WorkAreaRoot) context.createUnmarshaller().unmarshal(new ByteArrayInputStream(out.toByteArray()));

		assertEquals(root, read);
		// clone must also give a root equal to the original.
		assertEquals(root, root.clone());
		((SplitPaneState) read.getWorkAreaState().getPaneState()).getSplitSplitState().setDividerLocationPercent(26f);
		// Changing only the divider percent, from 25 to 26, on the read copy must make the roots
		// differ, so that field takes part in equals.
		assertNotEquals(root, read);
	}
}
