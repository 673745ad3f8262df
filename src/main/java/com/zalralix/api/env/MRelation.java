package com.zalralix.api.env;

import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MStringUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * WARNING: Relation names are assumed to be constants.
 */
public class MRelation {
	public static abstract class DialogAccess {
		public abstract boolean isDialogAccessible(String dialogName);
	}

	public static final class RMap {
		/**
		 * Get relation:
		 * @param rName relation name; may contain arbitrary lower-/upper-case letters
		 * @return the relation or null if it doesn't exist
		 * @see java.util.HashMap#get(Object)
		 */
		public MRelation getRelation(String rName) {
			// Keys are stored and looked up in Danish upper case, so "abc" and "ABC" find the same
			// relation. When a name is added twice, the later relation replaces the earlier one.
			return relations.get(MStringUtil.cachedToDanishUpperCase(rName));
		}

		// Returns list of dialogs that are accessible
		// Guarantees a non null list (may return an empty list if no matches in accessDialogs)
		public List<String> filterDialogNames(String[] allDialogs) {
			if (allDialogs != null) {
				final int n = allDialogs.length;
				final List<String> result = new ArrayList<>(n);
				for (int i = 0; i < n; ++i) {
					final String dialogName = allDialogs[i];
					if (dialogAccess.isDialogAccessible(dialogName)) {
						result.add(dialogName);
					}
				}
				if (result.size() > 0) {
					return result;
				}
			}
			// The same empty list is returned for null input and for no accessible dialogs, and
			// all relations of this map share it. Adding to it would change the result for every
			// relation.
			return emptyDialogNamesList;
		}

		public static RMap parse(Reader relMapReader, DialogAccess dialogAccess) throws IOException, MParserException {
			final RMap ret = new RMap(dialogAccess);
			final MParserReader mr = new MParserReader(relMapReader);
			final StreamTokenizer st = new StreamTokenizer(mr); // character based version!
			st.resetSyntax(); // reset syntax in one shot.
			st.wordChars(0, 255); // accept everything for now as word chars except tab and newline
			st.whitespaceChars('\t', '\t');
			st.whitespaceChars('\n', '\n');
			st.whitespaceChars('\r', '\r');
			// This must come after whitespaceChars('\t', '\t'), or tabs would be skipped as
			// whitespace. As an ordinary char, each tab comes back as its own token with ttype
			// '\t', so an empty field shows up as two tabs in a row.
			st.ordinaryChar(DELIM); // tab -> ordinary character; to be handled as delimiter
			// Each relation takes one line and ends at TT_EOL. Since eolIsSignificant is on, the
			// tokenizer reports a lone CR, or CR followed by LF, as a single TT_EOL.
			st.eolIsSignificant(true);

			// the relation map contains lines of the form:
			// name \t searchWindowTitle \t searchRelationName \t :AD[dialogName_1,dialogName_2,...]
			// the dialogName list contains no spaces; there should be one line per relation
			final Pattern commaPattern = Pattern.compile(",");
			st.nextToken(); // read the first token
			// After parseLine, the current token is the EOL or EOF that ended its line. The EOL
			// branch then moves on, so blank lines are skipped.
			while (st.ttype != StreamTokenizer.TT_EOF) {
				if (st.ttype == StreamTokenizer.TT_EOL) { // skip empty lines
					st.nextToken(); // parse next relation:
				} else {
					ret.add(ret.parseLine(st, mr, commaPattern));
				}
			}
			return ret;
		}

		/**
		 * @param st the tokenizer; needed for error messages in all cases!
		 * @param mr the reader (needed to generate the secondary message in the ParserException thrown in case of errors)
		 * @param commaPattern pattern matching a single comma
		 * @return the parsed relation
		 * @throws IOException
		 * @throws MParserException in case of syntax errors
		 */
		private MRelation parseLine(StreamTokenizer st, MParserReader mr, Pattern commaPattern) throws IOException,
		MParserException {
			// parse name:
			if (st.ttype != StreamTokenizer.TT_WORD) {
				throw new MParserException("Relation name expected at beginning of line " + mr.getLastLines(st.lineno()));
			}
			final String name = st.sval;
			// A tab must follow the name even when nothing else follows, so a bare "NAME" line is
			// rejected.
			if (st.nextToken() != DELIM) {
				throw new MParserException("Tab delimiter after relation name expected " + mr.getLastLines(st.lineno()));
			}

			// parse search window title, if it exists:
			st.nextToken();
			String searchWindowTitle;
			if (st.ttype == StreamTokenizer.TT_WORD) {
				searchWindowTitle = st.sval;
				st.nextToken();
			} else {
				// With no title, the current token stays on the second tab so the next step sees
				// DELIM.
				if (st.ttype != DELIM) {
					throw new MParserException("Search window title or tab delimiter expected" + mr.getLastLines(st.lineno()));
				}
				searchWindowTitle = null;
			}

			// parse search relation and associated dialogs:
			String searchRelationName;
			String[] rawAssociatedDialogs;
			// Accepted line shapes include "N\tT", "N\tT\tS", "N\tT\tS\t:AD[a,b]", "N\t\t:AD[a,b]"
			// and "N\tT\t\t:AD[a,b]". Because of the check below, a search relation name that
			// starts with ":AD[" and ends with "]" is read as a dialog list.
			if (st.ttype == DELIM) { // search relation and/or ":AD[...]"
				st.nextToken();
				if (st.ttype == StreamTokenizer.TT_WORD) { // search relation and/or ":AD[...]"
					final String token = st.sval;
					if (isADToken(token)) { // ":AD[...]"
						searchRelationName = null;
						rawAssociatedDialogs = parseAD(token, commaPattern, mr, st);
						st.nextToken();
					} else { // a search relation:
						searchRelationName = st.sval;
						st.nextToken();
						// parse a tab (it is delimiter in this case); followed by ":AD[...]":
						rawAssociatedDialogs = parseDelimAD(st, mr, commaPattern);
					}
				} else { // the tab is really a delimiter
					searchRelationName = null;
					rawAssociatedDialogs = parseDelimAD(st, mr, commaPattern);
				}
			} else { // end-of-line or end-of-file; no secondary relation or associated dialogs
				searchRelationName = null;
				rawAssociatedDialogs = null;
			}
			if ((st.ttype != StreamTokenizer.TT_EOL) && (st.ttype != StreamTokenizer.TT_EOF)) {
				throw new MParserException("Extra content found at end of line " + mr.getLastLines(st.lineno()));
			}
			return new MRelation(this, name, searchWindowTitle, searchRelationName, rawAssociatedDialogs);
		}

		/**
		 * @param commaPattern pattern matching a single comma
		 * @return associated dialog list if it occurs after a tab at the current token; otherwise null
		 * @throws IOException
		 * @throws MParserException
		 */
		private static String[] parseDelimAD(StreamTokenizer st, MParserReader mr, Pattern commaPattern) throws IOException,
		MParserException {
			// Returns null without consuming anything unless a tab is followed by a word. A word
			// that is not ":AD[...]" raises an error.
			if (st.ttype == DELIM) {
				st.nextToken();
				if (st.ttype == StreamTokenizer.TT_WORD) {
					final String[] ret = parseAD(st.sval, commaPattern, mr, st);
					st.nextToken();
					return ret;
				}
			}
			return null;
		}

		private static boolean isADToken(String token) {
			return token.startsWith(AD_PREFIX) && token.endsWith(AD_SUFFIX);
		}

		private static String[] parseAD(String tokenValue, Pattern commaPattern, MParserReader mr, StreamTokenizer st)
		throws MParserException {
			if (isADToken(tokenValue)) {
				// Strips the prefix and suffix and splits on commas. For example, ":AD[a,b]" gives
				// "a,b" and then {"a","b"}, while ":AD[]" gives {""}.
				final CharSequence adList = tokenValue.subSequence(AD_PREFIX.length(), tokenValue.length() - AD_SUFFIX.length());
				// The assumption is that there will be no empty dialog names.
				return commaPattern.split(adList);
			} else {
				throw new MParserException("Expected associated dialog list ':AD[...]" + mr.getLastLines(st.lineno()));
			}
		}

		/**
		 * Create an empty relation map.
		 * To populate the map, use the private method add, or use the static method parse.
		 */
		private RMap(DialogAccess dialogAccess) {
			relations = new HashMap<>();
			this.dialogAccess = dialogAccess;
		}

		/** Add a relation to the map. */
		private void add(MRelation r) {
			relations.put(MStringUtil.cachedToDanishUpperCase(r.getName()), r);
		}

		private static final char DELIM = '\t';
		private static final String AD_PREFIX = ":AD[";
		private static final String AD_SUFFIX = "]";
		private final HashMap<String, MRelation> relations;
		private final DialogAccess dialogAccess;
		private final List<String> emptyDialogNamesList = new ArrayList<>();
	}

	public final String getName() {
		return name;
	}

	public final String getSearchWindowTitle() {
		return searchWindowTitle;
	}

	public final String getSearchRelationName() {
		return searchRelationName;
	}

	public final String getSearchRelationNameIf() {
		return searchRelationName != null ? searchRelationName : getName();
	}

	/**
	 * Returns null when no search relation is named or when the named one is not in the map.
	 */
	public final MRelation getSearchRelation() {
		return searchRelationName == null ? null : map.getRelation(searchRelationName);
	}

	public final List<String> getAssociatedDialogNames() {
		// Filtering runs once, on the first call, and then drops the raw names. Later changes in
		// DialogAccess answers do not alter the list.
		if (filteredAssociatedDialogs == null) {
			filteredAssociatedDialogs = map.filterDialogNames(rawAssociatedDialogs);
			rawAssociatedDialogs = null; // free memory
		}
		return filteredAssociatedDialogs;
	}

	@Override
	public boolean equals(Object o) {
		return ((o instanceof MRelation) && equalTo((MRelation) o));
	}

	@Override
	public int hashCode() {
		// Hashes on the upper-cased name, so names that differ only in case hash alike, in line
		// with equalTo.
		return MStringUtil.cachedToDanishUpperCase(name).hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * This calls getAssociatedDialogNames, so it triggers the one-time filtering.
	 */
	public StringBuffer appendTo(StringBuffer sb) {
		sb.append("Relation: ").append(name).append("\n");
		sb.append("Search window title: ").append(searchWindowTitle).append("\n");
		sb.append("Associated dialog names: ");
		Iterator<String> iter = getAssociatedDialogNames().iterator();
		if (iter.hasNext()) {
			sb.append(iter.next());
			while (iter.hasNext()) {
				sb.append(", ").append(iter.next());
			}
		}
		return sb;
	}

	/** @returns true, iff this relation could possibly be a search window for the iserver relation rel */
	public boolean isCompatibleWith(MRelation rel) {
		if (rel != null) {
			// Compatible when the names match ignoring case, or when either relation's search
			// relation names the other.
			return ((this == rel) || this.equalTo(rel) || this.searchRelationEquals(rel) || rel.searchRelationEquals(this));
		} else {
			return false;
		}
	}

	private MRelation(RMap map, String name, String searchWindowTitle, String searchRelationName, String[] rawAssociatedDialogs) {
		this.map = map;
		this.name = name;
		this.searchWindowTitle = searchWindowTitle;
		this.searchRelationName = searchRelationName;
		this.rawAssociatedDialogs = rawAssociatedDialogs;
	}

	/** @returns true, iff rel is the search relation of this relation */
	private boolean searchRelationEquals(MRelation rel) {
		return ((searchRelationName != null) && searchRelationName.equalsIgnoreCase(rel.name));
	}

	private boolean equalTo(MRelation rel) {
		return name.equalsIgnoreCase(rel.name);
	}

	private final RMap map;
	private final String name;
	private final String searchWindowTitle;
	private final String searchRelationName;
	private String[] rawAssociatedDialogs;
	private List<String> filteredAssociatedDialogs = null;
}
