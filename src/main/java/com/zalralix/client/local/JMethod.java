/*
 * Names a public method by class name and method name, both bound properties. getMethod loads the
 * class by reflection and returns a method only when exactly one public method carries that name.
 * callWithDefaultArguments invokes it on the object from getObject, passing "" for String
 * parameters and 0 for int ones. It returns the String result, a marker string when the method
 * does not fit that shape, or null when invocation fails. The base getObject returns null, so only
 * subclasses that supply a target get an invocation.
 */
package com.zalralix.client.local;

import com.zalralix.util.bean.JBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JMethod extends JBean{
	
	// --- DEFINITION --------------------------------------------------------
	
	private static final int MAX_NO_OF_ARGS = 42;
	
	// --- MEMBERS -----------------------------------------------------------
	
	private String className;
	private String methodName;
	
	// --- CONSTRUCTORS ------------------------------------------------------
	
	public JMethod(){
		this(null, null);
	}
	
	public JMethod(String className, String methodName){
		this.className = className;
		this.methodName = methodName;
	}
	
	// --- METHODS -----------------------------------------------------------
    
	public Class<?> getMethodClass(){
		// The class is looked up on every call; an unknown name yields null instead of an
		// exception.
		Class<?> mClass = null;
		if (this.className != null){
			try {
				mClass = Class.forName(this.className);
			} catch (ClassNotFoundException cnfex){
				mClass = null;
			}
		}
		return mClass;
	}
	
	public Method getMethod(){
		Method mMethod = null;
		if (this.className != null && this.methodName != null){
			try {
				Class<?> mClass = Class.forName(this.className);
				Method[] mMethods = mClass.getMethods();
				Method foundMethod = null;
				int noOfFoundMethods = 0;
				// getMethods includes inherited public methods, and all of them are counted. A
				// class with only setText(String) resolves, while two setText overloads give a
				// count of 2 and so null.
				for (Method method : mMethods){
					if (method.getName().equals(this.methodName)){
						foundMethod = method;
						noOfFoundMethods += 1;
					}
				}
				if (noOfFoundMethods == 1){
					mMethod = foundMethod;
				}
			} catch (ClassNotFoundException cnfex){
				mMethod = null;
			}
		}
		return mMethod;
	}
	
	public void setClassName(String className){
		String oldClassName = this.className;
		this.className = className;
		firePropertyChange("className", oldClassName, className); //$NON-NLS-1$
	}
	
	public String getClassName(){
		return this.className;
	}
	
	public void setMethodName(String methodName){
		String oldMethodName = this.methodName;
		this.methodName = methodName;
		firePropertyChange("methodName", oldMethodName, methodName); //$NON-NLS-1$
	}
	
	public String getMethodName(){
		return this.methodName;
	}
	
	@Override
	public int hashCode() {
		// Sums both field hashes, treating null as 0, so objects that are equal under equals
		// always get the same hash.
		int hash = this.className != null ? this.className.hashCode() : 0; 
		hash += (this.methodName != null ? this.methodName.hashCode() : 0);
		return  hash % Integer.MAX_VALUE;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null){
			if (this == obj){
				return true;
			} else if (obj instanceof JMethod){
				// A null field matches only a null field; otherwise String.equals decides.
				boolean isEqual = this.className != null ? 
						this.className.equals(((JMethod)obj).className) :
					this.className == ((JMethod)obj).className;
				isEqual = isEqual && (this.methodName != null ? 
						this.methodName.equals(((JMethod)obj).methodName) :
					this.methodName == ((JMethod)obj).methodName);
				return isEqual;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Calls the resolved method with placeholder arguments to obtain its text, checking the
	 * target, method, return type and parameter count in turn.
	 */
	public Object callWithDefaultArguments(){
		final Object object = getObject();
		final Object text;
		// With no target object, which is always the case in this base class, an empty string is
		// returned.
		if (object != null){
			final Method method = getMethod();
			if (method != null){
				final Class<?> returnType = method.getReturnType();
				// Only methods declared to return String are invoked.
				if (String.class.equals(returnType)){
					final Class<?>[] parameterTypes = method.getParameterTypes();
					// At most 42 parameters are accepted.
					if (parameterTypes != null && parameterTypes.length >= 0 && parameterTypes.length <= MAX_NO_OF_ARGS){
						final List<Object> parameters = new ArrayList<Object>();
						for (Class<?> parameterType : parameterTypes){
							// A String parameter, or a supertype of String such as Object,
							// receives ""; only a primitive int parameter receives 0. For example,
							// getText(String, int) is called with ("", 0).
							boolean stringType = parameterType.isAssignableFrom(String.class);
							boolean intType = parameterType.isAssignableFrom(Integer.TYPE);
							if (stringType || intType){
								final int index = parameters.size();
								if (stringType){
									parameters.add(""); //$NON-NLS-1$
								} else if (intType){
									parameters.add(Integer.valueOf(0));
								}
							}
						}
						// Any parameter that is neither kind is skipped, making the counts differ:
						// (String, boolean) gives 1 versus 2 and returns the marker text.
						if (parameters.size() == parameterTypes.length){
							try {
								// Reflection failures, including exceptions thrown inside the
								// method, give null rather than a marker string.
								text = method.invoke(object, parameters.toArray());
							} catch (IllegalArgumentException iaex) {
								return null;
							} catch (IllegalAccessException iaex) {
								return null;
							} catch (InvocationTargetException itex) {
								return null;
							}
						} else {
							text = "#Unexpected difference in number of parameters for method#"; //$NON-NLS-1$
						}
					} else {
						text = "#Unexpected number of parameters for text method#"; //$NON-NLS-1$
					}
				} else {
					text = "#Unexpected return type for text method#"; //$NON-NLS-1$
				}
			} else {
				// The marker includes the target object's toString so the unresolved case can be
				// identified.
				text = "#No method#, object = " + object; //$NON-NLS-1$
			}
		} else {
			text = ""; //$NON-NLS-1$
		}
		return text;
	}
	
	/**
	 * Hook for subclasses to supply the invocation target; null disables invocation.
	 */
	protected Object getObject(){
		return null;
	}
	
	@Override
    public String toString() {
		// Produces "class.method", with fixed placeholders for a missing class or method name.
		return 
				(this.className != null ? this.className : "(no class)") +  //$NON-NLS-1$
				"." +  //$NON-NLS-1$
				(this.methodName != null ? this.methodName : "(no method)"); //$NON-NLS-1$
	}

}
