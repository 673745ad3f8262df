/*
 * Method reference bound to the object from JDictionary.getMText(), which supplies both its class
 * name and the target used by callWithDefaultArguments.
 */
package com.zalralix.client.local;

public class JMTextMethod extends JMethod{

	public JMTextMethod(){
		this(null);
	}
	
	public JMTextMethod(String methodName){
		super(JDictionary.getMText().getClass().getName(), methodName);
	}
	
	@Override
	protected Object getObject() {
		return JDictionary.getMText();
	}
	
	
}
