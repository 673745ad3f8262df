/*
 * Sets a text from a shared MText onto another object's String setter, as a JavaBean configured
 * through properties. updateObjectFromArgs calls the chosen text method with the stored args and
 * gender, then passes the resulting String to the chosen void setter on object, optionally without
 * ampersands. Each setter except setGender fires a property change and then reruns that update, so
 * the target follows every edit. At design time, failed checks are written to the target as marker
 * texts; otherwise they are silent.
 */
package com.zalralix.client.local;

import com.zalralix.util.bean.JBean;

import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JDictionary extends JBean {

	private Object object = null;
	private JMethod objectJMethod = new JMethod(Object.class.getName(), null);
	/**
	 * Static, so one MText serves every instance; setMText replaces it for all of them.
	 */
	private static MText mText = MTextFactory.getUnlocalizingMText();
	private JMTextMethod mTextJMethod = new JMTextMethod(null);
	/**
	 * Passed for every int parameter of the text method.
	 */
	private int gender = 0;
	private boolean stripAmpersands = false;


	protected final static int MAX_NO_OF_ARGS = 5;
	/**
	 * One slot per possible String parameter; a null slot is passed as an empty string.
	 */
	private String[] args = new String[MAX_NO_OF_ARGS];

	//-------------------------------------------------------------------------
	// Object
	//-------------------------------------------------------------------------

	public void setObject(Object object) {
		Object oldObject = this.object;
		this.object = object;
		firePropertyChange("object", oldObject, object);

		if(this.object != null && this.objectJMethod != null) {
			// Keeps the method name but looks it up again on the new object's class. setMethod
			// already runs the update, so the update runs again below with the same state.
			setMethod(new JMethod(this.object.getClass().getName(), this.objectJMethod.getMethodName()));
		} else {
			setMethod(new JMethod(Object.class.getName(), null));
		}

		updateObjectFromArgs();
	}

	public Object getObject() {
		return this.object;
	}

	public void setMethod(JMethod method) {
		JMethod oldMethod = this.objectJMethod;

		if(method != null) {
			this.objectJMethod = method;
		} else {
			// A null method falls back to the default, though the change event still reports null
			// as the new value.
			this.objectJMethod = new JMethod(Object.class.getName(), null);
		}

		firePropertyChange("method", oldMethod, method);

		updateObjectFromArgs();
	}

	public JMethod getMethod() {
		if(this.object != null) {
			if(this.objectJMethod != null) {
				// Reported against the current object's class, which may differ from the class
				// stored in objectJMethod.
				return new JMethod(this.object.getClass().getName(), this.objectJMethod.getMethodName());
			} else {
				return new JMethod(Object.class.getName(), null);
			}
		} else if(this.objectJMethod != null) {
			return this.objectJMethod;
		} else {
			return new JMethod(Object.class.getName(), null);
		}
	}

	//-------------------------------------------------------------------------
	// Text
	//-------------------------------------------------------------------------

	public void setTextMethod(JMTextMethod tmethod) {
		JMTextMethod oldTMethod = this.mTextJMethod;
		this.mTextJMethod = tmethod;

		if(tmethod != null) {
			this.mTextJMethod = tmethod;
		} else {
			this.mTextJMethod = new JMTextMethod(null);
		}

		firePropertyChange("textMethod", oldTMethod, tmethod);

		updateObjectFromArgs();
	}

	public JMTextMethod getTextMethod() {
		return this.mTextJMethod;
	}

	//-------------------------------------------------------------------------
	// Helpful properties
	//-------------------------------------------------------------------------

	public void setStripAmpersands(boolean stripAmpersands){
		boolean oldStripAmpersands = this.stripAmpersands;
		this.stripAmpersands = stripAmpersands;

		firePropertyChange("stripAmpersands", oldStripAmpersands, stripAmpersands);

		updateObjectFromArgs();
	}

	public boolean isStripAmpersands(){
		return stripAmpersands;
	}

	private void setArg(int argNo, String arg) {
		String oldArg = args[argNo];
		args[argNo] = arg;
		firePropertyChange("arg" + argNo, oldArg, arg);

		updateObjectFromArgs();
	}

	private String getArg(int argNo) {
		return args[argNo];
	}

	public void setGender(int gender) {
		int oldGender = this.gender;
		this.gender = gender;
		// Unlike the other setters, this does not rerun the update; the new gender takes effect on
		// the next update triggered elsewhere.
		firePropertyChange("gender", oldGender, gender);
	}

	public int getGender() {
		return this.gender;
	}

	public void setArg0(String arg0) {
		setArg(0, arg0);
	}

	public String getArg0() {
		return getArg(0);
	}

	public void setArg1(String arg1) {
		setArg(1, arg1);
	}

	public String getArg1() {
		return getArg(1);
	}

	public void setArg2(String arg2) {
		setArg(2, arg2);
	}

	public String getArg2() {
		return getArg(2);
	}

	public void setArg3(String arg3) {
		setArg(3, arg3);
	}

	public String getArg3() {
		return getArg(3);
	}

	public void setArg4(String arg4) {
		setArg(4, arg4);
	}

	public String getArg4() {
		return getArg(4);
	}

	// Builds the text through the text method and passes it to the object's setter method.
	protected void updateObjectFromArgs() {
		String text = null;

		if(mText != null && mTextJMethod != null && mTextJMethod.getMethod() != null) {
			Method method = mTextJMethod.getMethod();
			if(method != null) {
				Class<?> returnType = method.getReturnType();
				if(String.class.equals(returnType)) {
					final Class<?>[] paramTypes = method.getParameterTypes();
					// Accepts text methods with zero up to MAX_NO_OF_ARGS parameters.
					if(paramTypes != null && paramTypes.length >= 0 && paramTypes.length <= MAX_NO_OF_ARGS) {
						final List<Object> params = new ArrayList<Object>();
						for(Class<?> paramType:paramTypes) {
							// String-compatible parameters (String, Object, CharSequence and so
							// on) take an argument. Only int itself matches the gender test, since
							// a primitive class is assignable only from itself.
							final boolean isArg = paramType.isAssignableFrom(String.class);
							final boolean isGender = paramType.isAssignableFrom(int.class);

							if(isArg || isGender) {
								// The argument slot is the parameter's position, counting gender
								// parameters too: for (int, String, String) the method gets
								// gender, args[1] and args[2], and args[0] is never used.
								final int index = params.size();
								if(isArg) {
									params.add(args[index] != null ? args[index] : "");
								} else if(isGender) {
									params.add(getGender());
								}
							}
						}

						// A size mismatch means some parameter was neither String-compatible nor
						// int.
						if(params.size() == paramTypes.length) {
							try {
								text = (String)method.invoke(mText, params.toArray());
							} catch(IllegalArgumentException e) {
								// Any invocation failure abandons the update, leaving the target
								// object as it was.
								return;
							} catch(IllegalAccessException e) {
								return;
							} catch(InvocationTargetException e) {
								return;
							}
						} else {
							if(Beans.isDesignTime()){text = "#Unexpected difference in number of parameters for text method#";}
						}
					} else {
						if(Beans.isDesignTime()){text = "#Unexpected number of parameters for text method#";}
					}
				} else {
					if(Beans.isDesignTime()){text = "#Unexpected return type for text method#";}
				}
			} else {
				if(Beans.isDesignTime()){text = "#No text method#";}
			}
		} else {
			if(Beans.isDesignTime()){text = "#No jText method#";}
		}

		// Outside design time, every failed check above leaves text null, so the target is not
		// touched; at design time the marker text is written instead.
		if(text != null && object != null && objectJMethod != null && objectJMethod.getMethod() != null) {
			Method method = objectJMethod.getMethod();
			if(method != null) {
				Class<?> returnType = method.getReturnType();
				if(Void.TYPE.equals(returnType)) {
					final Class<?>[] paramTypes = method.getParameterTypes();
					// The setter must return void and take exactly one parameter that accepts a
					// String.
					if(paramTypes != null && paramTypes.length == 1 && paramTypes[0] != null && paramTypes[0].isAssignableFrom(String.class)) {
						try {
							if (stripAmpersands){
								// Removes every ampersand, so "&File" is set as "File".
								method.invoke(object, text.replace("&", ""));
							} else{
								method.invoke(object, text);
							}
						} catch(IllegalArgumentException e) {
							return;
						} catch(IllegalAccessException e) {
							return;
						} catch(InvocationTargetException e) {
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Existing beans pick up the new MText only on their next update.
	 */
	public static void setMText(MText mtext){
		mText = mtext;
	}

	public static Object getMText(){
		return mText;
	}
}
