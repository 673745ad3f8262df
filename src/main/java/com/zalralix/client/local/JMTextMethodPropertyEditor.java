/*
 * Property editor for JMTextMethod values: it creates JMTextMethod instances and emits the Java
 * source needed to rebuild them.
 */
package com.zalralix.client.local;

public class JMTextMethodPropertyEditor extends JMethodPropertyEditor{
	
	// --- METHODS -----------------------------------------------------------
	
    @Override
	public String getJavaInitializationString() {
    	if (getValue() instanceof JMTextMethod){
			JMethod jMethod = (JMethod)getValue();
			// A missing method name generates the no-argument constructor instead of quoting null.
			if (jMethod.getMethodName() == null) {
				return "new JMTextMethod()"; //$NON-NLS-1$
			}
			return "new JMTextMethod(\"" + jMethod.getMethodName() + "\")"; //$NON-NLS-1$ //$NON-NLS-2$
    	} else {
    		// Values that are not JMTextMethod produce no initialization string.
    		return null;
    	}
	}
	
	@Override
	protected JMethod createJMethod() {
		return new JMTextMethod();
	}
	
	@Override
	public JMethod createJMethod(String className, String methodName) {
		// The class name is dropped because JMTextMethod derives its class from the shared text
		// object.
		return new JMTextMethod(methodName);
	}
	
}
