/*
 * Holds a list of tag values and checks it against a list type element by element. hasType is true
 * only for a TTList whose element type every entry matches. The private size and get both call
 * checkUndefined, so they throw on UNDEF even though its list exists.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.MInternalError;

import java.util.ArrayList;
import java.util.List;

public final class MListTagValue extends MTagValue {

	// Public:

	// size: Get the number of parameters.
	// Precondition: not isUndefined()

	private int size () {
		checkUndefined ();
		return vs.size ();
	}

	// get: Get parameter i.
	// Precondition: not isUndefined() && i >= 0 && i < size()

	private MTagValue get (int i) {
		checkUndefined ();
		return (MTagValue) vs.get (i);
	}

	// getParameters: Get the parameters

	public List<?> getParameters () {
		return vs;
	}

	public static final MListTagValue UNDEF = new MListTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		if (type instanceof MTagType.TTList) {
			MTagType.TTList list = (MTagType.TTList) type;
			final int size = size ();
			for (int i = 0; i < size; i++) {
				// One mismatching entry fails the whole list; an empty list skips the loop and so
				// matches any list type.
				if (!get (i).hasType (list.et)) return false;
			}
			return true;
		} else return false;
	}

	@Override
	public String toString () {
		if (isUndefined ()) {
			return "Undefined";
		} else {
			final StringBuilder sb = new StringBuilder ();
			final int size = size ();
			sb.append ('[');
			// Writing the first entry before the loop puts ", " only between entries: two entries
			// give "[a, b]" and none gives "[]".
			if (size > 0) {
				sb.append (get (0).toString ());
				for (int i = 1; i < size; i++) {
					sb.append (", ");
					sb.append (get (i).toString ());
				}
			}
			sb.append (']');
			return sb.toString ();
		}
	}

	// Internal:

	public MListTagValue (ArrayList<?> vs) {
		this.vs = vs;
	}

	// Private:

	private final ArrayList<?> vs;

	private void checkUndefined () {
		if (isUndefined ()) throw new MInternalError ("MListTagValue accessor function called for undefined value");
	}

	private MListTagValue () {
		super (true);
		vs = new ArrayList<> ();
	}

}
