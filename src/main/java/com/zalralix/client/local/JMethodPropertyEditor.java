/*
 * A JavaBeans property editor whose value is a JMethod, that is a class name plus a method name.
 * getMethodMap filters a class's public methods by reflection. Subclasses pick the candidates by
 * overriding getMethodNames(Class). getCustomEditor calls each candidate once through a fresh
 * JMethod and lists it with its result. Picking an entry replaces the editor value with a new
 * JMethod for the same class.
 */
package com.zalralix.client.local;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JMethodPropertyEditor extends PropertyEditorSupport {

	/**
	 * Scans methodClass.getMethods(), so inherited public methods count too, and returns null when
	 * methodClass is null. A null returnType or methodNamePrefix means no filter on that
	 * criterion. Kept methods must also declare no checked exceptions. The map is keyed by name,
	 * so overloads that both pass collapse to whichever is met last. For example, with void,
	 * "set", 1, 1: setName(String) is kept, setSize(Dimension) is rejected and logged, and a
	 * setter declaring IOException is dropped silently.
	 */
	protected Map<String, Method> getMethodMap(Class<?> returnType, String methodNamePrefix, int minNumberOfArgs, int maxNumberOfArgs, Class<?> methodClass) {
		if(methodClass != null) {
			Map<String, Method> methodMap = new HashMap<String, Method>();
			Method[] methods = methodClass.getMethods();
			for(Method method : methods) {
				Class<?> returnType2 = method.getReturnType();
				if(returnType == null || returnType.equals(returnType2)) {
					Class<?>[] parameterTypes = method.getParameterTypes();
					if(parameterTypes != null && parameterTypes.length >= minNumberOfArgs && parameterTypes.length <= maxNumberOfArgs) {

						// Check that method has supported type for all arguments
						boolean acceptableParameters = true;
						for(Class<?> parameterType : parameterTypes) {
							// isAssignableFrom(String.class) also admits Object, CharSequence and
							// similar supertypes. int.class matches only the primitive int, not
							// Integer. A method with no parameters stays acceptable.
							acceptableParameters = acceptableParameters && (parameterType.isAssignableFrom(String.class) || parameterType.isAssignableFrom(int.class));
						}
						if(acceptableParameters) {
							Class<?>[] exceptionTypes = method.getExceptionTypes();
							if(exceptionTypes == null || exceptionTypes.length == 0) {
								if(methodNamePrefix == null || method.getName().startsWith(methodNamePrefix)) {
									methodMap.put(method.getName(), method);
								}
							}
						} else {
							// Only rejections caused by parameter types are printed; the other
							// filters drop methods without output.
							System.out.println("JMethodPropertyEditor.getMethodMap() :" + method.getName());
						}
					}
				}
			}

			return methodMap;
		}
		return null;
	}

	/**
	 * The names come out in the map's hash order, which is why getCustomEditor sorts them.
	 */
	protected List<String> getMethodNames(Class<?> returnType, String methodNamePrefix, int minNumberOfArgs, int maxNumberOfArgs, Class<?> methodClass) {
		Map<String, Method> methodMap = getMethodMap(returnType, methodNamePrefix, minNumberOfArgs, maxNumberOfArgs, methodClass);
		if(methodMap != null) {
			return new ArrayList<String>(methodMap.keySet());
		} else {
			return null;
		}
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// The text is ignored: the value always becomes a JMethod on Object with no method name.
		setValue(createJMethod(Object.class.getName(), null));
	}

	@Override
	public String getAsText() {
		Object value = getValue();
		if(value != null) {
			return value.toString();
		} else {
			return "null";
		}
	}

	@Override
	public String getJavaInitializationString() {
		if(getValue() instanceof JMethod) {
			JMethod value = (JMethod)getValue();
			// Emits Java source, e.g. class "a.B" and method "setX" give new
			// JMethod("a.B","setX"); a null method name is written as the bare literal null.
			return "new JMethod(\"" + value.getClassName() + "\"," + (value.getMethodName() == null ? "null" : "\"" + value.getMethodName() + "\"") + ")";
		} else {
			return null;
		}
	}

	@Override
	public Component getCustomEditor() {
		if(getValue() != null) {
			final JMethod methodValue = (JMethod)getValue();
			if(methodValue.getMethodClass() != null) {
				List<String> methodNames = getMethodNames(methodValue.getMethodClass());
				Collections.sort(methodNames);
				if(methodNames != null && !methodNames.isEmpty()) {
					List<String> methodNamesWithMethodResult = new ArrayList<String>();
					final Map<String, String> methodNameWithMethodResultToMethodNameMap = new HashMap<String, String>();
					for(String methodName : methodNames) {
						// Each display entry is the call result followed by the name in brackets,
						// e.g. result 42 for getX gives "42 (getX)". Building the list therefore
						// runs every listed method once.
						String methodNameWithMethodResult = createJMethod(methodValue.getClassName(), methodName).callWithDefaultArguments() + " (" + methodName + ")";
						methodNamesWithMethodResult.add(methodNameWithMethodResult);
						// The display text includes the method name, so it is unique and this map
						// can recover the chosen method from the selected row.
						methodNameWithMethodResultToMethodNameMap.put(methodNameWithMethodResult, methodName);
					}
					// Sorting by display text orders rows by call result first, so the current
					// method is found by a search in this order rather than by its name's
					// position.
					Collections.sort(methodNamesWithMethodResult);

					@SuppressWarnings("serial")
					final JList list = new JList(methodNamesWithMethodResult.toArray()) {
						@Override
						public Dimension getPreferredSize() {
							Dimension preferredSize = super.getPreferredSize();
							// Width is capped at 400 pixels so long results do not widen the
							// editor; the scroll pane supplies horizontal scrolling instead.
							return new Dimension(Math.min(preferredSize.width, 400), preferredSize.height);
						}
					};
					list.setVisibleRowCount(30);
					list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					// The list is ordered by display text, so locate the entry of the current method there
					int index = -1;
					for(int i = 0; i < methodNamesWithMethodResult.size(); i++) {
						if(methodNameWithMethodResultToMethodNameMap.get(methodNamesWithMethodResult.get(i)).equals(methodValue.getMethodName())) {
							index = i;
							break;
						}
					}
					// No row is preselected when the current method name is null or not among the
					// candidates.
					if(index >= 0) {
						list.setSelectedIndex(index);
					}
					// The listener is attached after the preselection, so setting the initial
					// index does not call setValue.
					list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							Object selected = list.getSelectedValue();
							if(selected != null) {
								// setValue in PropertyEditorSupport notifies property change
								// listeners, which is how the choice reaches the property sheet.
								setValue(createJMethod(methodValue.getClassName(), methodNameWithMethodResultToMethodNameMap.get(selected)));
							}
						}

					});
					return new JScrollPane(list);
				} else {
					return new JLabel("No methods");
				}
			} else {
				return new JLabel("null method value");
			}
		} else {
			return new JLabel("null editor value");
		}
	}

	/**
	 * Supplies the candidate names for getCustomEditor; this base version returns an empty list,
	 * so the base editor shows "No methods".
	 */
	protected List<String> getMethodNames(Class<?> methodClass) {
		return Collections.emptyList();
	}

	@SuppressWarnings("unused")
	protected Method getMethod(Class<?> methodClass, String methodName) throws NoSuchMethodException {
		throw new NoSuchMethodException("Unknown method");
	}

	protected JMethod createJMethod() {
		return new JMethod();
	}

	/**
	 * Every JMethod this editor creates goes through here, so a subclass can override it to return
	 * its own JMethod type.
	 */
	public JMethod createJMethod(String methodClassName, String methodName) {
		return new JMethod(methodClassName, methodName);
	}

}
