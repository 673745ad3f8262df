/*
 * JLabel subclass whose constructors each pass their arguments straight to the matching JLabel
 * constructor and add no behaviour of their own.
 */
package com.zalralix.widgets;

import javax.swing.Icon;
import javax.swing.JLabel;

public class MJLabel extends JLabel {
  public MJLabel() {
    super();
  }

  public MJLabel(final String text) {
    super(text);
  }

  public MJLabel(final String text, final int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public MJLabel(final String text, final Icon icon, final int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  public MJLabel(final Icon icon) {
    super(icon);
  }

  public MJLabel(final Icon icon, final int horizontalAlignment) {
    super(icon, horizontalAlignment);
  }
}
