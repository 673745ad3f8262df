/*
 * Holds the result of a page-setup choice: the paper format, the orientation, and whether the user
 * cancelled or chose to print.
 */
package com.zalralix.client.report;

import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;

public interface MPageSetup {

	public PaperformatdefType getPaperFormat();

	public PaperorientationdefType getOrientation();

	public boolean getUserPressedCancel();

	public boolean getUserPressedPrint();
}
