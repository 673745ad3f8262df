/*
 * Parses a tab-separated dialog list and answers lookups by name or title. Each line gives a
 * window type, a name, a title and three access flags. Names are normalized by turning blanks into
 * underscores and upper-casing with cachedToDanishUpperCase, so lookups ignore those differences.
 * Per-type maps keep the title and the name as written. Unknown names get a shared deny-all
 * access, and export access is only checked when exportAccessControl is set.
 */
package com.zalralix.api.env;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MStringUtil;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public final class MDialogList {
// Dialog window types
public static final String dialogWT = "0";
public static final String parameterDialogWT = "1";
public static final String searchWindowWT = "2";
public static final String analyzerDialogWT = "3";
public static final String selectionDialogWT = "4";

// Maps normalized dialog names to titles and to the original names
private final HashMap<String,String> dialogTitles = new HashMap<String,String>();
private final HashMap<String,String> dialogNames = new HashMap<String,String>();

// Maps normalized parameter dialog names to titles and to the original names
private final HashMap<String,String> parameterDialogTitles = new HashMap<String,String>();
private final HashMap<String,String> parameterDialogNames = new HashMap<String,String>();

// Maps normalized analyzer names to titles and to the original names
private final HashMap<String,String> analyzerDialogTitles = new HashMap<String,String>();
private final HashMap<String,String> analyzerDialogNames = new HashMap<String,String>();

// Maps normalized selection dialog names to titles and to the original names
private final HashMap<String,String> selectionDialogTitles = new HashMap<String,String>();
private final HashMap<String,String> selectionDialogNames = new HashMap<String,String>();

// Maps dialog names to access modes.  Indexed using normalize()
private final HashMap<String,MDialogAccess> dialogAccesses = new HashMap<String,MDialogAccess>();

// Whether or not access control should be enforced for "$Export"
final boolean exportAccessControl;

/**
 * Returns a list with no entries, so every lookup takes its fallback path.
 */
public static MDialogList createEmptyDialogList(boolean exportAccessControl) {
	return new MDialogList(exportAccessControl);
}

// ---------------------------------------
// Constructor
// ---------------------------------------
MDialogList(boolean exportAccessControl) {
	this.exportAccessControl = exportAccessControl;
}

public static String replaceUnderscores(String name) {
	return name.replace('_',' ');
}

public static String replaceBlanks(String name) {
	return name.replace(' ', '_');
}

private static String normalize(String s) {
	return MStringUtil.cachedToDanishUpperCase(replaceBlanks(s));
}

/**
 * Access is stored before the type is checked, so a line with an unknown type still leaves its
 * access entry behind when the exception is thrown. A repeated name replaces the earlier title,
 * name and access. Titles are stored with underscores turned into blanks.
 */
void add(String key,String name,String title,MDialogAccess access, MParserReader reader,int compId,int lineCounter) throws MParserException {
	String normalizedName = normalize(name);
	dialogAccesses.put(normalizedName, access);
	if (key.equals(dialogWT)) {
		dialogTitles.put(normalizedName,replaceUnderscores(title));
		dialogNames.put(normalizedName, name);
	} else if (key.equals(parameterDialogWT)) {
		parameterDialogTitles.put(normalizedName,replaceUnderscores(title));
		parameterDialogNames.put(normalizedName, name);
	} else if (key.equals(analyzerDialogWT)) {
		analyzerDialogTitles.put(normalizedName,replaceUnderscores(title));
		analyzerDialogNames.put(normalizedName, name);
	} else if (key.equals(selectionDialogWT)) {
		selectionDialogTitles.put(normalizedName,replaceUnderscores(title));
		selectionDialogNames.put(normalizedName, name);
	} else {
		throw new MParserException("Line " + lineCounter + ": unknown dialog type '" + key + "'." + reader.getLastLines(lineCounter));
	}
}

private static MInternalError unknownDialogName(String dialogName) {
	return new MInternalError("Unknown dialog name '" + dialogName + "' cannot be found in dialog list");
}

/**
 * Only dialogs of type "0" count; the other window types return false.
 */
public boolean isDialog(String name) {
	return dialogTitles.get(normalize(name)) != null;
}

public boolean isParameterDialog(String name) {
	return parameterDialogTitles.get(normalize(name)) != null;
}

/**
 * Null or empty names are rejected. A name with no title in the map is returned unchanged.
 */
private static String getWindowTitle(String name, Map<?,?> nameTitleMap) {
	if (name == null || name.length() == 0) {
		throw new MInternalError("Name must be non-null and non-empty: name = '" + name + "'");
	}
	String title = (String)nameTitleMap.get(normalize(name));
	if (title == null) {
		// An unknown title is accepted by returning the name instead of throwing an exception
		return name;
	}
	return title;
}

public String getDialogWindowTitle(String dialogName) {
	return getWindowTitle(dialogName, dialogTitles);
}

public String getParameterDialogWindowTitle(String parameterDialogName) {
	return getWindowTitle(parameterDialogName, parameterDialogTitles);
}

public String getAnalyzerWindowTitle(String analyzerName) {
	return getWindowTitle(analyzerName, analyzerDialogTitles);
}

// ---------------------------------------
// set default title as dialog name unless param "defaultName" == false, in which case title is null, too
// ---------------------------------------
public String getWindowTitle(String name, boolean defaultName) {
	if (isDialog(name))
		return getDialogWindowTitle(name);
	else if (isParameterDialog(name))
		return getParameterDialogWindowTitle(name);
	return defaultName ? name : null;
}

public String getWindowTitle(String name) {
	return getWindowTitle(name, true);
}

// Reverse search --------------------------------------------------
private static boolean isTitlesEquals(String title, String titleToCheck) {
	if(title == null || titleToCheck == null)
		return false;
	return title.trim().equalsIgnoreCase(titleToCheck.trim());
}

/**
 * This is a linear scan in HashMap order, so when two entries share a title it is unspecified
 * which key is returned.
 */
private static String getName(Map<String,String> titles, String windowTitle) {
	if(titles == null || windowTitle == null)
		return null;
	for(Map.Entry<String,String> entry : titles.entrySet()) {
		if(isTitlesEquals(windowTitle, entry.getValue()))
			return entry.getKey();
	}
	return null;
}

/**
 * Returns the name as written in the list, searching dialogs before parameter dialogs; null when
 * no title matches.
 */
public String getDialogName(String dialogWindowTitle) {
	String key = getName(dialogTitles, dialogWindowTitle);
	if (key!=null)
		return dialogNames.get(key);
	key = getName(parameterDialogTitles, dialogWindowTitle);
	if (key!=null)
		return parameterDialogNames.get(key);
	return null;
}

// ---------------------------------------
// MDialogAccess methods
// ---------------------------------------
private static final MDialogAccess noDialogAccess = new MDialogAccess(){

	@Override
	public boolean isCreate() {
		return false;
	}

	@Override
	public boolean isDelete() {
		return false;
	}

	@Override
	public boolean isGet() {
		return false;
	}

	@Override
	public boolean isModify() {
		return false;
	}
};

public MDialogAccess getDialogAccess(String dialogName) {
	MDialogAccess _dialogAccess = dialogAccesses.get(normalize(dialogName));
	if (_dialogAccess != null)
		return _dialogAccess;
	else
		return noDialogAccess;
}

private MDialogAccess getExportAccess() {
	return getDialogAccess("$Export");
}

/**
 * Without access control, every caller may export. With it, only a "$Export" line whose create
 * flag is "1" grants access; a missing line gets the deny-all object, so the answer is false.
 */
public boolean hasExportAccess() {
	if (exportAccessControl) {
		final MDialogAccess _exportAccess = getExportAccess();
		return (_exportAccess != null) && _exportAccess.isCreate();
	}
	return true;
}

private static final MDialogAccess allDialogAccess = new MDialogAccess() {
	@Override
	public boolean isCreate() {
		return true;
	}
	@Override
	public boolean isDelete() {
		return true;
	}
	@Override
	public boolean isGet() {
		return true;
	}
	@Override
	public boolean isModify() {
		return true;
	}
};
// Parser ---------------------------------------------------

private static final int EOF = -1;
private static final char SP = ' ';
private static final int NL = '\n';
private static final int TAB = '\t';
private static final String FALSE = "0";
private static final String TRUE = "1";

public MDialogAccess getAllowAllDialogAccess() {
	return allDialogAccess;
}

/**
 * Tries the four name maps in type order. An unlisted name is returned as given.
 */
public String getCorrectNameCasing(String name) {
	final String key = normalize(name);
	// dialog names
	String corrected = dialogNames.get(key);
	if (corrected != null) {
		return corrected;
	}
	// parameter dialog names
	corrected = parameterDialogNames.get(key);
	if (corrected != null) {
		return corrected;
	}
	// analyzer dialog names
	corrected = analyzerDialogNames.get(key);
	if (corrected != null) {
		return corrected;
	}
	// selection dialog names
	corrected = selectionDialogNames.get(key);
	if (corrected != null) {
		return corrected;
	}
	return name;
}

/**
 * Only exactly "0" or "1" is accepted; values such as " 1" or "true" throw.
 */
private static boolean fieldToBoolean(String field) {
	if (field.equals(FALSE)) {
		return false;
	}
	if (field.equals(TRUE)) {
		return true;
	}
	throw new MInternalError("Unexpected boolean in dialog list: '" + field + "'");
}

// Cache of all possible values of MDialogAccess
private static final MDialogAccess[][][] dialogAccessesInstances = new MDialogAccess[2][2][2];
static{
	for(int modifyIndex=0;modifyIndex<=1;modifyIndex++){
		final boolean modifyFinal=modifyIndex!=0;
		for(int createIndex=0;createIndex<=1;createIndex++){
			final boolean createFinal=createIndex!=0;
			for(int deleteIndex=0;deleteIndex<=1;deleteIndex++){
				final boolean deleteFinal=deleteIndex!=0;
				dialogAccessesInstances[modifyIndex][createIndex][deleteIndex]=new MDialogAccess(){
					@Override
					public boolean isCreate() {
						return createFinal;
					}
					@Override
					public boolean isDelete() {
						return deleteFinal;
					}
					@Override
					public boolean isGet() {
						return true;
					}
					@Override
					public boolean isModify() {
						return modifyFinal;
					}
				};
			}
		}
	}
}
/**
 * For example, modify true, create false and delete true picks [1][0][1].
 */
private static MDialogAccess createDialogAccess(boolean modify, boolean create, boolean delete) {
	return dialogAccessesInstances[modify?1:0][create?1:0][delete?1:0];
}

/**
 * Reads character by character: a tab ends a field, and a newline ends both the field and the
 * line. Every line must end with a newline, and empty input yields an empty list.
 */
public static MDialogList parse(Reader reader,boolean exportAccessControl) throws IOException,MParserException {
	int field = 0;
	final MParserReader parserReader = new MParserReader(reader);
	final int lastLines = 0;
	// The line layout is type, name, title, then the modify, create and delete flags.
	final int NUFIELDS = 6;
	int lineNumber = 1;
	MDialogList dialogList = new MDialogList(exportAccessControl);

	while (true) {

	// Parse a single line
	int fieldNo = 0;
	final String[] fields = new String[NUFIELDS];

	while (true) {

		// Parse a single field
		final StringBuilder s = new StringBuilder();
		boolean endOfField = false;
		while (!endOfField) {
			final int c = parserReader.read(); field = c;
			// EOF is normal only at the start of a line; part-way through a line it is an error.
			if (c == EOF) {
				if (fieldNo > 0 || s.length() > 0) {
					throw new MParserException("The last line (" + lineNumber + ") is not terminated by a newline" + parserReader.getLastLines(lineNumber));
				} else {
					return dialogList;
				}
			} else if (c == NL || c == TAB) {
				endOfField = true;
			} else {
				s.append((char)c);
			}
		}
		fields[fieldNo++] = s.toString();

		// A tab after the sixth field means a seventh would follow: fieldNo is 6, which is >= 6,
		// so the line is rejected.
		if (field == TAB && fieldNo >= NUFIELDS) {
			throw new MParserException("Line " + lineNumber + " contains more than " + NUFIELDS + " fields." + parserReader.getLastLines(lineNumber));
		} if (field == NL) {

			// An empty line is ignored
			if (fieldNo != 1 || fields[0].length() != 0) {
				// Add a new entry to the list
				if (fieldNo < NUFIELDS) {
					// For example, the line "0\tA\n" yields fieldNo 2 and fails here. A blank line
					// has a single empty field and was skipped above.
					throw new MParserException("Line " + lineNumber + " contains only " + fieldNo + " fields. " + NUFIELDS + " fields were expected." + parserReader.getLastLines(lineNumber));
				}
				// Fields 3 to 5 go to createDialogAccess in modify, create, delete order.
				// lastLines is passed as compId, and lineNumber becomes add's lineCounter for its
				// error message.
				dialogList.add(fields[0], fields[1], fields[2], createDialogAccess(fieldToBoolean(fields[3]),fieldToBoolean(fields[4]), fieldToBoolean(fields[5])),parserReader,lastLines,lineNumber);
			}

			// Blank lines are counted too, so error messages report the line position in the file.
			lineNumber++;
			break;
		} // TAB, NL
	} // fields
	} // lines
}
}
