package com.zalralix.api;

import com.zalralix.util.MStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * A map of field names to one or more field indexes.
 */
final class MFieldIndexMap {

	/**
	 * The message is the name as given followed by " not found".
	 */
	public static final class MFieldNotFoundException extends Exception {
		MFieldNotFoundException(String fieldName) {
			super(fieldName + " not found");
		}
	}

	/**
	 * Keys are stored lowercased, so every lookup ignores case. One name can map to several
	 * indexes, kept in insertion order.
	 */
	private final HashMap<String, List<Integer>> fieldNameMap;

	public MFieldIndexMap() {
		this.fieldNameMap = new HashMap<String, List<Integer>>();
	}

	/** Returns the list index of the added element */
	public int put(String fieldName, int index) {
		List<Integer> list = this.fieldNameMap.get(MStringUtil.cachedToLowerCase(fieldName));
		if (list == null) {
			list = new ArrayList<Integer>();
			this.fieldNameMap.put(MStringUtil.cachedToLowerCase(fieldName), list);
		}
		list.add(index);
		// The return value is the occurrence number of the name. For example, put("A", 3) returns
		// 0; put("a", 7) then returns 1, and get("A", 1) gives 7.
		return list.size() - 1;
	}

	/** Returns an array with all field index that matches the field name */
	public int[] get(String fieldName) throws MFieldNotFoundException {
		List<Integer> list = this.fieldNameMap.get(MStringUtil.cachedToLowerCase(fieldName));
		if (list == null) {
			throw new MFieldNotFoundException(fieldName);
		}
		int[] ia = new int[list.size()];
		for (ListIterator<Integer> i = list.listIterator(); i.hasNext();) {
			// Reading nextIndex before next keeps each array slot equal to its list position.
			int n = i.nextIndex();
			ia[n] = i.next().intValue();
		}
		return ia;
	}

	/** Returns the field index that matches the field name and occurance number*/
	public int get(String fieldName, int occurance) throws MFieldNotFoundException {
		List<Integer> list = this.fieldNameMap.get(MStringUtil.cachedToLowerCase(fieldName));
		if (list == null) {
			throw new MFieldNotFoundException(fieldName);
		}
		// An out-of-range occurrence throws the same exception as an unknown name, so callers
		// cannot tell the two cases apart.
		if (occurance < 0 || occurance >= list.size()) {
			throw new MFieldNotFoundException(fieldName);
		}
		return list.get(occurance).intValue();
	}

}
