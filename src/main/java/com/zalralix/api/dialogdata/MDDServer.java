/*
 * Groups the dialog data sent to and received from the server: MRecord holds one row of field
 * values, and the enable lists hold, for each pane, whether new, update, delete and navigate are
 * allowed, plus one flag per action. Records and enable lists each render themselves as a compact
 * call string: a record as tab-prefixed field values, an enable list as a run of '0' and '1'
 * characters. Enable lists are built either from a dialog spec, taking pane flags from its pane
 * specs with every action disabled, or as a read-only list with the same action count as an
 * existing one.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueList;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;

import java.util.ArrayList;
import java.util.List;

/** provide classes to store record data and enable pane information from the server or for passing to the server */
public abstract class MDDServer {

	//
	// public inner classes
	//

	/**
	 * A updateable DDML record. What fields the update holds is based on the underlying pane spec. The Fields should be in
	 * the same order and have same quantity as the pane spec has
	 */

	public final static class MRecord {

		private final MDataValueList fields;

		// transport format for strings
		private final static char TAB = '\t';

		/**
		 * Keeps the caller's own list, so setField and outside changes to that list affect each
		 * other.
		 */
		public MRecord(MDataValueList fields) {
			this.fields = fields;
		}

		public MRecord(MDataValue[] fields) {
			// Copies the array elements into a new list of the same size, so later changes to the
			// array do not reach the record.
			this.fields = new MDataValueList(fields.length);
			for (int i = 0; i<fields.length; i++) {
				this.fields.add(fields[i]);
			}
		}

		public int getFieldCount() {
			return fields.size();
		}

		public MDataValue getField(int i) {
			return fields.get(i);
		}

		public void setField(int i, MDataValue v) {
			fields.set(i, v);
		}

		public MDataValueList getDataValueList() {
			int count = getFieldCount();
			// Builds a fresh list, so changing it leaves this record's fields untouched, though
			// the value objects themselves are shared.
			MDataValueList res = new MDataValueList(count);
			for (int i = 0; i<count; i++) {
				res.add(getField(i));
			}
			return res;
		}

		public MDataValue[] getDataValueArray() {
			MDataValue[] res = new MDataValue[getFieldCount()];
			for (int i = 0; i<res.length; i++) {
				res[i] = getField(i);
			}
			return res;
		}

		/** represent the record in a compact form to use when calling */
		public String makeCallString() {

			StringBuilder ret = new StringBuilder();

			int fieldCount = getFieldCount();
			for (int i = 0; i<fieldCount; i++) {
				MDataValue dataValue = getField(i);
				// Every field, the first included, gets a leading tab: fields rendering as "a" and
				// "b" give TAB a TAB b, and an empty record gives an empty string.
				ret.append(TAB).append(dataValue.toAppCallString());
			}

			return ret.toString();
		}

		public final boolean equals(MRecord other) {
			int fieldCount = getFieldCount();
			// Records of different lengths differ; otherwise fields are compared pairwise with
			// their own equals, and a null argument throws NullPointerException here.
			if (fieldCount!=other.getFieldCount()) return false;
			for (int i = 0; i<fieldCount; i++) {
				if (!getField(i).equals(other.getField(i))) return false;
			}
			return true;
		}

		@Override
		public final boolean equals(Object o) {
			// instanceof is false for null, so equals(null) returns false without reaching the
			// pairwise comparison.
			if (o instanceof MRecord) return equals((MRecord)o);
			return false;
		}

		@Override
		public String toString() {
			StringBuilder ret = new StringBuilder();
			ret.append("MRecord:");
			int fieldCount = getFieldCount();
			for (int i = 0; i<fieldCount; i++) {
				// Uses each field's toString, not the transport format produced by makeCallString.
				ret.append("\t").append(getField(i));
			}
			return ret.toString();
		}
	}

	/**
	 * The MEnableList is a list of boolean values, one per action, each telling whether the corresponding action is
	 * enabled, together with the enable state of the pane(s).
	 */
	public static abstract class MEnableList {
		public int getActionCount() {
			return actions.size();
		}

		public boolean isActionEnabled(int index) {
			// Casts the entry to Boolean, so a list holding any other type throws
			// ClassCastException here.
			return ((Boolean)actions.get(index)).booleanValue();
		}

		protected final List<?> actions;

		static ArrayList<Boolean> createInitActionEnableVector(int actionCount) {
			// Every action starts disabled; a count of 0 yields an empty list.
			ArrayList<Boolean> actions = new ArrayList<Boolean>(actionCount);
			for (int i = 0; i<actionCount; i++) {
				actions.add(Boolean.FALSE);
			}
			return actions;
		}

		public abstract MPaneEnableList getUpper();

		MEnableList(List<?> actions) {
			this.actions = actions;
		}

		/**
		 * Maps true to '1' and false to '0' for the call strings.
		 */
		char b2c(boolean b) {
			return b?'1':'0';
		}
	}

	/** The M1EnableList is a EnableList for 1 pane + actions */
	public final static class M1EnableList extends MEnableList {
		private final MPaneEnableList paneEnableList;

		@Override
		public MPaneEnableList getUpper() {
			return paneEnableList;
		}

		M1EnableList(boolean newEnabled, boolean updateEnabled, boolean deleteEnabled, boolean navigateEnabled, List<Boolean> actions) {
			super(actions);
			paneEnableList = new MPaneEnableList(newEnabled, updateEnabled, deleteEnabled, navigateEnabled);
		}

		public static M1EnableList createInitEnableList(MDSDialog dialogSpec) {
			// Pane flags come from the dialog's first pane spec, and there is one disabled flag
			// per action script.
			MDSPaneSpec paneSpec0 = dialogSpec.getPaneSpec(0);
			return new M1EnableList(paneSpec0.getNew(), paneSpec0.getUpdate(), paneSpec0.getDelete(), paneSpec0.getNavigate(),
					createInitActionEnableVector(dialogSpec.getActionScriptCount()));
		}

		public static M1EnableList createReadOnlyEnableList(M1EnableList other) {
			// A read-only list allows only navigation and disables every action, keeping the other
			// list's action count.
			return new M1EnableList(false, false, false, true, createInitActionEnableVector(other.actions.size()));
		}

		public String makeCallString() {
			MPaneEnableList paneEnableList = getUpper();
			// The leading "" makes + build a string; without it the chars would be added together
			// as int codes. The order is new, update, delete, navigate, then one char per action,
			// so true, true, false, true with actions false, true gives "110101".
			String s = ""+
					b2c(paneEnableList.isNewEnabled())+
					b2c(paneEnableList.isUpdateEnabled())+
					b2c(paneEnableList.isDeleteEnabled())+
					b2c(paneEnableList.isNavigateEnabled())
					;
			int actionCount = getActionCount();
			for (int i = 0; i<actionCount; i++) {
				s += b2c(isActionEnabled(i));
			}
			return s;
		}
	}

	/** The M2EnableList is a EnableList for 2 panes + actions */
	public final static class M2EnableList extends MEnableList {
		private final MPaneEnableList upperPaneEnableList;
		private final MPaneEnableList lowerPaneEnableList;

		@Override
		public MPaneEnableList getUpper() {
			return upperPaneEnableList;
		}

		public MPaneEnableList getLower() {
			return lowerPaneEnableList;
		}

		M2EnableList(boolean upperNew, boolean upperUpdate, boolean upperDelete, boolean upperNavigate,
				boolean lowerNew, boolean lowerUpdate, boolean lowerDelete, boolean lowerNavigate,
				List<Boolean> actions) {
			super(actions);
			upperPaneEnableList = new MPaneEnableList(upperNew, upperUpdate, upperDelete, upperNavigate);
			lowerPaneEnableList = new MPaneEnableList(lowerNew, lowerUpdate, lowerDelete, lowerNavigate);
		}

		public static M2EnableList createInitEnableList(MDSDialog dialogSpec) {
			MDSPaneSpec paneSpec0 = dialogSpec.getPaneSpec(0);
			// Needs a dialog spec with at least two pane specs: index 0 feeds the upper pane and
			// index 1 the lower.
			MDSPaneSpec paneSpec1 = dialogSpec.getPaneSpec(1);
			return new M2EnableList(
					paneSpec0.getNew(), paneSpec0.getUpdate(), paneSpec0.getDelete(), paneSpec0.getNavigate(),
					paneSpec1.getNew(), paneSpec1.getUpdate(), paneSpec1.getDelete(), paneSpec1.getNavigate(),
					createInitActionEnableVector(dialogSpec.getActionScriptCount()));
		}

		public static M2EnableList createReadOnlyEnableList(M2EnableList other) {
			return new M2EnableList(false, false, false, true, false, false, false, true, createInitActionEnableVector(other.actions.size()));
		}

		public String makeCallString() {
			MPaneEnableList upper = getUpper();
			MPaneEnableList lower = getLower();
			// The eight pane chars come first, upper pane then lower, followed by the actions, so
			// a read-only list with two actions gives "0001000100".
			String s = ""+
					b2c(upper.isNewEnabled())+
					b2c(upper.isUpdateEnabled())+
					b2c(upper.isDeleteEnabled())+
					b2c(upper.isNavigateEnabled())+
					b2c(lower.isNewEnabled())+
					b2c(lower.isUpdateEnabled())+
					b2c(lower.isDeleteEnabled())+
					b2c(lower.isNavigateEnabled())
					;
			int actionCount = getActionCount();
			for (int i = 0; i<actionCount; i++) {
				s += b2c(isActionEnabled(i));
			}
			return s;
		}
	}

	/** Enable state of a single pane */
	public final static class MPaneEnableList {

		private final boolean newEnabled;
		private final boolean updateEnabled;
		private final boolean deleteEnabled;
		private final boolean navigateEnabled;

		public boolean isNewEnabled() {
			return newEnabled;
		}

		public boolean isUpdateEnabled() {
			return updateEnabled;
		}

		public boolean isDeleteEnabled() {
			return deleteEnabled;
		}

		public boolean isNavigateEnabled() {
			return navigateEnabled;
		}

		MPaneEnableList(boolean newEnabled, boolean updateEnabled, boolean deleteEnabled, boolean navigateEnabled) {
			this.newEnabled = newEnabled;
			this.updateEnabled = updateEnabled;
			this.deleteEnabled = deleteEnabled;
			this.navigateEnabled = navigateEnabled;
		}
	}
}
