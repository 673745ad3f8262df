/*
 * Runs a runtime test that opens each report in the template and personal report trees in turn,
 * waits for it to load and settle, then closes it. The constructor starts the thread. run installs
 * a SPACE key dispatcher on the event dispatch thread, walks both trees, and removes the
 * dispatcher at the end. Each report opens on the Swing thread while the test thread blocks on
 * boolean flags signalled through notifyOn and waitFor.
 */
package com.zalralix.runtimetest;

import abbot.tester.Robot;

import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJMain;
import com.zalralix.client.report.MCReportComponentModel;
import com.zalralix.client.report.MJReportFrame;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MProperty;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

public class MCOpenAllReports
		extends Thread {

	private final MJMain main;
	private final Robot    robot;
	/**
	 * Written by the key dispatcher on the event dispatch thread and read by the test thread.
	 */
	private volatile boolean stopOpeningReports = false;
	/**
	 * Set on the event dispatch thread once a frame is opened, and cleared by the test thread
	 * after the close is queued.
	 */
	private MJReportFrame currentReportFrame;
	private final MJAlerts alerts;

	public MCOpenAllReports(MJMain main, Robot robot) {
		this.main = main;
		this.robot = robot;
		Robot.setEventMode(Robot.EM_AWT);
		alerts = new MJAlerts(main.getAlertPreferences(), (MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForAlerts());
		setPriority(NORM_PRIORITY);
		// The thread starts from the constructor, so creating the object is enough to run the
		// test.
		start();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Holds the dispatcher created on the event dispatch thread so the later removal targets
		// the same instance.
		final AtomicReference keyListenerReference = new AtomicReference();
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				alerts.showNotification("Press the SPACE key to stop the test.\n");
				keyListenerReference.set(new KeyEventDispatcher() {
					@Override
					public boolean dispatchKeyEvent(KeyEvent e) {
						// Only SPACE presses count; releases and typed events pass through
						// unchanged.
						if( e.getKeyCode() == KeyEvent.VK_SPACE && e.getID() == KeyEvent.KEY_PRESSED ) {
							stopOpeningReports = true;
							alerts.showNotification("SPACE key was pressed, interrupting test!");
						}
						return false; //Do not avoid any further action
					}
				});
				KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher((KeyEventDispatcher)keyListenerReference.get());
			}
		});
		// Template reports are walked first; a stop during that list also skips this second list,
		// since its loop checks the flag before each element.
		openReportsInList(main.getReports().getTemplateReports().getElements(false));
		openReportsInList(main.getReports().getMyReports().getElements(false));
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher((KeyEventDispatcher)keyListenerReference.get());
			}
		});
	}

	private void openReportsInList(ReportgroupelementType[] reports) {
		if( reports != null ) {
			for( int i=0; i < reports.length && !stopOpeningReports; i++ ) {
				// Reports are opened and folders are walked depth-first; elements of any other
				// type are skipped.
				if( reports[i].getElementtype() == ReportgroupelementtypeType.report ) {
					openReport(reports[i]); //Report
				}
				else if( reports[i].getElementtype() == ReportgroupelementtypeType.folder ) {
					openReportsInList(reports[i].getReportgroupelement()); //Folder
				}
			}
		}
	}

	private void openReport(final ReportgroupelementType report) {
		if( stopOpeningReports ) return;
		// The three flags are: load finished, Swing work drained, and frame reference published.
		final MProperty.Boolean  reportLoaded = new MProperty.Boolean(false);
		final MProperty.Boolean swingDone     = new MProperty.Boolean(false);
		final MProperty.Boolean reportFrameSet = new MProperty.Boolean(false);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final MJReportFrame frame = main.openReportInFrame(report, null, false, false, null);
				MCReportComponentModel.ReportEventListener reportEventListener = new MCReportComponentModel.ReportEventListener() {
					@Override
					public void handleEvent(MCReportComponentModel.ReportEvent e) {
						// The report info update signals that the report has been loaded
						if (e.getType() == MCReportComponentModel.ReportEvent.REPORT_INFO_UPDATED) {
							MCOpenAllReports.notifyOn(reportLoaded);
						}
					}
				};
				// The listener is added after openReportInFrame returns, and it sets reportLoaded
				// when REPORT_INFO_UPDATED arrives.
				frame.getReportComponentModel().addListener(reportEventListener);
				setCurrentReportFrame(frame);
				MCOpenAllReports.notifyOn(reportFrameSet);
			}
		});
		// Blocks until the listener reports the load, or until the test is stopped with SPACE.
		synchronized (reportLoaded) {
			while( !reportLoaded.get() && !stopOpeningReports ) {
				try {
					// The timed wait makes the loop recheck the stop flag every 250 ms, even if no
					// notify arrives.
					reportLoaded.wait(250);
				}
				catch( InterruptedException e ) {
					e.printStackTrace();
				}
			}
		}
		// A stop before the load finished skips the idle wait and the close.
		if( !reportLoaded.get() ) return;
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			@Override
			public void run() {
				MCOpenAllReports.notifyOn(swingDone);
			}
		});
		MCOpenAllReports.waitFor(swingDone);
		//Extra sleep just to make sure that the report has stabilized
		try {
			sleep(250);
		}
		catch( InterruptedException e ) {
			//Do nothing
		}
		// Makes sure the frame reference is published before the close reads it.
		MCOpenAllReports.waitFor(reportFrameSet);
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				robot.close(getCurrentReportFrame());
			}
		});
		setCurrentReportFrame(null);
	}

	/**
	 * Has no timeout, and an interrupt is printed before the wait resumes, so this returns only
	 * once the flag is true.
	 */
	private static void waitFor(MProperty.Boolean condition) {
		synchronized (condition) {
			while (!condition.get()) {
				try {
					condition.wait();
				}
				catch( InterruptedException e ) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The flag is set before the lock is taken. A waiter checks it under the same lock before
	 * waiting, so a notify that comes before the wait is not lost.
	 */
	private static void notifyOn(MProperty.Boolean condition) {
		condition.set(true);
		synchronized(condition) {
			condition.notifyAll();
		}
	}

	public MJReportFrame getCurrentReportFrame() {
		return currentReportFrame;
	}

	public void setCurrentReportFrame(MJReportFrame currentReportFrame) {
		this.currentReportFrame = currentReportFrame;
	}

}
