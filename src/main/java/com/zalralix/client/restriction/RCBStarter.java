/*
 * Standalone launcher that opens the restriction cell builder dialog for a string field with the
 * initial restriction ab* and prints the text it returns. It sets the look and feel, printing any
 * failure and keeping the default, and builds default preferences with unlocalizing text. It ends
 * the process with System.exit whether the dialog returned or was forcibly closed.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MPreferencesFactory;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class RCBStarter extends JFrame {

    public static void main(String[] args)
    {
	try {
	    UIManager.setLookAndFeel("com.zalralix.plaf.ZalralixLookAndFeel");
	} catch (Exception e) {
	    e.printStackTrace();
	}

	MText nullText = MTextFactory.getUnlocalizingMText();
	MPreferences preferences = MPreferencesFactory.createDefault(MZalralixIni.create(),nullText);

	MSimpleFieldTypeTagValue fieldType = MSimpleFieldTypeTagValue.STRING;
	MJRestrictionCellBuilder rcb = new MJRestrictionCellBuilder(MJDialogUtil.getGlobalRootFrameForTest(),"ab*",fieldType,preferences,null,false);
	try {
	    String restriction = rcb.openDialog();
	    System.out.println(restriction);
	} catch (MJDialog.MJDialogForciblyClosed ex) {
	    // dialog was forcibly closed
	}
	// The exit is explicit so that Swing threads do not keep the process running after the dialog
	// closes.
	System.exit(0);
    }
}
