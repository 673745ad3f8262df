/*
 * Runs test work off the caller's thread and starts GUI test drivers by reflection. Runnables go
 * to a shared cached pool whose threads get increasing numbered names. The window and report
 * drivers are loaded by class name, along with the robot interface type, so this class needs
 * neither on its compile path.
 */
package com.zalralix.runtimetest;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MJMain;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;

import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MCRunTimeTester {
	/**
	 * Cached pool: idle threads are reused and new ones are created on demand, each named by the
	 * factory below.
	 */
	private static ExecutorService runTimeTestThreads = Executors.newCachedThreadPool(
			new ThreadFactory() {
				private Object runTimeTestTreadNoLock = new Object();
				private BigInteger runTimeTestTreadNo = BigInteger.ZERO;

				@Override
				public Thread newThread(Runnable r) {
					// The counter is guarded by a lock so threads created at the same time get
					// distinct names, e.g. "Run time test thread - 1", then "- 2".
					synchronized (runTimeTestTreadNoLock) {
						runTimeTestTreadNo = runTimeTestTreadNo.add(BigInteger.ONE);
						return new Thread(r, "Run time test thread - " + runTimeTestTreadNo.toString());
					}
				}
			}
			);

	public static void runOnRunTimeTesterThread(Runnable r) {
		// A null runnable is ignored rather than passed to the pool.
		if (r != null) {
			runTimeTestThreads.execute(r);
		}
	}

	public static void openAllWindows(MJMain main, Object robot) {
		Class openAllWindowsClass = MClassUtil.loadClassByReflection("com.zalralix.runtimetest.MCOpenAllWindows");
		Class robotInterfaceClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
		// The constructor is looked up by exact parameter types: the main object, its global data
		// model, and the robot typed as the loaded interface.
		Object openAllWindows = MReflectionUtil.constructObjectByReflection(openAllWindowsClass, new Class[] { MJMain.class, MGlobalDataModel.class, robotInterfaceClass },
				new Object[] { main, main.globalDataModel, robot });
		MReflectionUtil.invokeMethodByReflection(openAllWindowsClass, "go", openAllWindows, new Class[0], new Object[0]);
	}

	public static void openAllReports(MJMain main, Object robot) {
		Class openAllReportsClass = MClassUtil.loadClassByReflection("com.zalralix.runtimetest.MCOpenAllReports");
		Class robotInterfaceClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
		@SuppressWarnings("unused")
		Object openAllReports = MReflectionUtil.constructObjectByReflection(openAllReportsClass, new Class[] { MJMain.class, robotInterfaceClass }, new Object[] { main, robot });
	}

}
