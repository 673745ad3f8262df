package com.zalralix.javabeans.accelerators;

import com.zalralix.util.MThisPlatform;

/**
 * A Mac OS X specific accelerator bean.
 * <p>
 * When connecting <link>JAccelerator</link> to <link>AbstractAction</link>s and setting appropriate 
 * properties in subclasses this JavaBean can be used to describe accelerators in a platform
 * dependent way.
 * <p>
 * Use this bean if you want Mac OS X specific accelerators.
 */
public class JMacOSXAccelerator extends JAccelerator {
		
	//======================================== Methods: Methods
	
	/**
	 * @see com.zalralix.javabeans.accelerators.JAccelerator#isAcceleratorUpdateNeeded()
	 */
	@Override
	boolean isAcceleratorUpdateNeeded() {
		// This is true only when running on Mac OS X, so on other platforms this bean leaves the
		// action's accelerator untouched.
		return MThisPlatform.getThisPlatform().isMacOSX();
	}
	
}
