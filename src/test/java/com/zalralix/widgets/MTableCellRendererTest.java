/*
 * Builds a read-only text-field renderer, renders one cell whose value carries a link list, and
 * checks that the text component's tooltip is the link's tooltip. The cell's text field and its
 * link list are dynamic proxies, so only the methods the renderer calls need real answers.
 */
package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;

import com.zalralix.api.MCTableCellAttributesText;
import com.zalralix.api.MTableField;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkList;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.util.MJGuiClientProperties;

import java.awt.EventQueue;
import java.lang.reflect.Proxy;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * A text cell with a link shows the link's tooltip.
 */
public class MTableCellRendererTest {

	/** Answers name with value; every other method answers its type's default. */
	private static <T> T answering(final Class<T> type, final String name, final Object value) {
		// Primitive boolean and int results need non-null answers, because a handler that returns
		// null for a primitive return type makes the proxied call throw. Object results get null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals(name)) {
				return value;
			}
			final Class<?> returnType = method.getReturnType();
			if (returnType == boolean.class) {
				return Boolean.FALSE;
			}
			if (returnType == int.class) {
				return Integer.valueOf(0);
			}
			return null;
		}));
	}

	/**
	 * A legal link whose tooltip is the expected value. openLink does nothing because the test
	 * never clicks.
	 */
	private static final MLinkCommand link = new MLinkCommand() {
		@Override public void openLink() {}
		@Override public String getWindowTitle() { return "Order"; }
		@Override public String getInternalName() { return "order"; }
		@Override public boolean isMDXLDialog() { return false; }
		@Override public String getTooltip() { return "<html>Open order</html>"; }
		@Override public boolean isLegal() { return true; }
	};

	@Test
	public void linkCellShowsTheLinkTooltip() throws Exception {
		// Swing components are built and rendered on the event dispatch thread. An assertion error
		// thrown inside comes back from invokeAndWait as an InvocationTargetException, so the test
		// still fails.
		EventQueue.invokeAndWait(() -> {
			final MJTableTextField<?, ?> field = MTableComponentFactory.createTextFieldRenderer();
			final JTextComponent textComponent = field.getTextComponent();
			// a read-only cell always shows its links, so the tooltip is the link's own
			MJGuiClientProperties.setComZalralixIsReadOnly(textComponent, true);
			// hasLinks answers true and getFirstLegalLink answers the link above; every other
			// method answers null.
			final MLinkList links = (MLinkList)Proxy.newProxyInstance(MLinkList.class.getClassLoader(), new Class<?>[] { MLinkList.class }, (proxy, method, args) ->
					method.getName().equals("hasLinks") ? Boolean.TRUE : method.getName().equals("getFirstLegalLink") ? link : null);
			// The text field answers only getValue, with 4711 as the cell's text.
			final Object value = new MCTableCellAttributesText(answering(MTableField.MText.class, "getValue", "4711"), links, 0);
			// A 1x1 table is enough for row 0, column 0, and the cell is rendered neither selected
			// nor focused.
			MTableCellRenderer.create(field, false).getTableCellRendererComponent(new JTable(1, 1), value, false, false, 0, 0);
			assertEquals("<html>Open order</html>", textComponent.getToolTipText());
		});
	}
}
