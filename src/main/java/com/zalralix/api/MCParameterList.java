/*
 * Keeps named parameters in insertion order and finds them by exact name. Lookup, retrieval and
 * removal by name all go through getIndexOf, which scans the list from the start. Text of the form
 * name:type=value is split into name, type and value by the nested MCParameter.parse before it is
 * stored.
 */
package com.zalralix.api;

import java.util.ArrayList;

public class MCParameterList implements MParameterList {
	private final ArrayList<MParameter> list = new ArrayList<MParameter>();

	// Overrides

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public MParameter get(int index) {
		return list.get(index);
	}

	@Override
	public void add(MParameter parameter) {
		list.add(parameter);
	}

	@Override
	public void add(String parameter) {
		// parse returns null only for null input, so a null string is skipped and nothing is
		// added.
		MParameter param;
		param = MCParameter.parse(parameter);
		if(param != null) {
			add(param);
		}
	}

	@Override
	public MParameter remove(String name) {
		int index = getIndexOf(name);
		if(index != -1) {
			return list.remove(index);
		}
		return null;
	}

	// Helpers

	@Override
	public int getIndexOf(String name) {
		// A null name matches nothing and gives -1. When names are duplicated, the first match
		// wins, so remove and getParameter affect only the earliest entry.
		if(name != null) {
			for(int i = 0; i < size(); i++) {
				if(name.equals(get(i).getName())) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public MParameter getParameter(String name) {
		int index = getIndexOf(name);
		if(index != -1) {
			return get(index);
		}
		return null;
	}

	public static class MCParameter implements MParameter {
		private final String name,value,modifiedValue, type;

		public MCParameter(String name,String value,String type) {
			this(name, value, null, type);
		}

		public MCParameter(String name, String value,String modifiedValue, String type) {
			this.name = name;
			this.value = value;
			this.modifiedValue = modifiedValue;
			this.type = type;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public String getModifiedValue() {
			return modifiedValue;
		}

		@Override
		public String getType() {
			return type;
		}

		public static MParameter parse(String data) {
			if(data != null) {
				int index = data.indexOf('=');
				// Without an '=', both name and value are empty, so "abc" gives name "", value ""
				// and type "". With an '=', everything after the first '=' is the value:
				// "age:int=5=x" gives "age:int" and "5=x".
				String param = index != -1 ? data.substring(0, index) : "";
				String value = index != -1 ? data.substring(index + 1, data.length()) : "";
				String type = "";
				// The type is split off the name part at its first ':', so "age:int" becomes name
				// "age" and type "int". Without a ':', the type stays empty.
				int index2 = param.indexOf(':');
				if(index2 != -1) {
					type = param.substring(index2 + 1, param.length());
					param = param.substring(0, index2);
				}
				return new MCParameter(param, value, type);
			} else {
				return null;
			}
		}
	}

}
