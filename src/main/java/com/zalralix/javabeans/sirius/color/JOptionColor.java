/*
 * Builds a JOptionPane set up as a yes/no/cancel question with a text input field, a dialog border
 * and a white background; getOption returns it, and nothing here places it in a dialog.
 */
package com.zalralix.javabeans.sirius.color;

import com.jgoodies.forms.factories.Borders;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class JOptionColor {

   private JOptionPane option;

   public JOptionColor() {
      initComponents();
   }

   public JOptionPane getOption() { return option; }

   private void initComponents() {
      option = new JOptionPane();
      option.setOptionType(JOptionPane.YES_NO_CANCEL_OPTION);
      option.setMessage("Test message");
      option.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
      option.setWantsInput(true);
      option.setBorder(Borders.DIALOG_BORDER);
      option.setBackground(Color.white);
   }
}
