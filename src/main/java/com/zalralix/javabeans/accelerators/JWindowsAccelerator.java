package com.zalralix.javabeans.accelerators;

import com.zalralix.util.MThisPlatform;

/**
 * A Windows specific accelerator bean.
 * <p>
 * When connecting <link>JAccelerator</link> to <link>AbstractAction</link>s and setting appropriate 
 * properties in subclasses this JavaBean can be used to describe accelerators in a platform
 * dependent way.
 * <p>
 * Use this bean if you want Windows specific accelerators.
 */
public class JWindowsAccelerator extends JAccelerator {
		
	//======================================== Methods: Methods
	
	/**
	 * @see com.zalralix.javabeans.accelerators.JAccelerator#isAcceleratorUpdateNeeded()
	 */
	@Override
	boolean isAcceleratorUpdateNeeded() {
		// This is true only when running on Windows, so on other platforms this bean leaves the
		// action's accelerator untouched.
		return MThisPlatform.getThisPlatform().isWindows();
	}
	
}
