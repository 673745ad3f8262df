/*
 * Parses a search result stream in which newlines end lines and tabs split columns. The first line
 * sets a new client id. The second line holds an enum type version and may trigger an enum reread.
 * Every later line is one row, and each cell is converted by its column's field type and pushed
 * into the callback between addRow and endOfRow. Once the input is fully read, the callback
 * receives the row count.
 */
package com.zalralix.api.appcall;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;
import java.io.Reader;

final class MSearchResultParser {

  /**
   * -1 is what Reader.read returns at end of stream; 9 and 10 are the tab and line feed character
   * codes.
   */
  private static final int EOF = -1;
  private static final int TAB = 9;
  private static final int NL = 10;

  public static void parse(Reader r, MAppCall.SearchResultCallback callback, MEnumTypeList enumtypes, MAppCall appcall, MText texts)
      throws IOException, MParserException {
    MParserReader lr = new MParserReader(r);
    // rowNo counts data rows from zero, colNo is the column index within the current row, and
    // lineNo counts physical lines from one.
    int rowNo = 0;
    int colNo = 0;
    int lineNo = 1;

    for (;;) {
      // A fresh builder per cell, because the inner loop ends at each tab or newline.
      StringBuilder sb = new StringBuilder();
      boolean gotnl = false;
      while (!gotnl) {
        int ch = lr.read();

        // End of stream is accepted only right after a newline; the number of complete rows is
        // then reported.
        if (ch == EOF) {
          checkEOFValid(rowNo, colNo, sb, lr);
          callback.setNoOfRowsFound(rowNo);
          return;
        }
        if (ch == NL || ch == TAB) {
          gotnl = true;
          if (lineNo == 1) {
            // First line contains the new client id.
            if (ch != NL) {throw new MParserException("The first line must contain a new client id only" + lr.getLastLines(lineNo));}
            appcall.setClientId(sb.toString());
          } else if (lineNo == 2) {
            // The second line must contain the enumtypes version.
            if (ch != NL) {throw new MParserException("The second line must contain the version number only" + lr.getLastLines(lineNo));}
            String s = sb.toString();
            try {
              long versionNo = Long.parseLong(s);
              // A server version higher than the local one rereads the enum types before any value
              // is parsed. Any exception here, including a bad number or a failed reread, becomes
              // a MParserException.
              if (versionNo > enumtypes.getEnumVersion().get()) {enumtypes.reread(appcall);}
            } catch (Exception e) {
              throw new MParserException("Unexpected enumeration type version number: '" + s + "'" + lr.getLastLines(lineNo));
            }
          } else {
            // addRow is called on the first delimiter of a row, so it always comes before that
            // row's first addValue.
            if (colNo == 0) {callback.addRow();}
            if (ch == NL) {
              // With 3 columns, "a\tb\n" reaches newline at colNo 1, and 1 < 2 fails the column
              // check; "a\tb\tc\n" reaches it at colNo 2 and passes.
              store(rowNo, colNo, sb, callback, lr, texts);
              checkColCount(rowNo, colNo, callback, lr);
              rowNo++;
              colNo = 0;
              callback.endOfRow();
            } else if (ch == TAB) {
              store(rowNo, colNo, sb, callback, lr, texts);
              colNo++;
            }
          }
          // Only newlines advance lineNo, so tabs inside a row never move past the header lines.
          if (ch == NL) {lineNo++;}
        } else {
          sb.append((char)ch);
        }
      }
    }
  }

  private static void store(int rowNo, int colNo, StringBuilder sb, MAppCall.SearchResultCallback callback, MParserReader lr, MText texts)
      throws MParserException {
    // A column index at or beyond the column count is an error, so rows with too many cells fail
    // as soon as the extra cell is stored.
    int fcount = callback.getColumnCount();
    if (colNo < fcount) {
      MFieldTypeTagValue ftt = callback.getColumnType(colNo);
      try {
        callback.addValue(colNo, ftt.parseSearchResultString(sb.toString(), texts));
      } catch (MDataValueFormatException e) {
        throw new MParserException("Row " + rowNo + " column " + colNo + ": " + e.getMessage() + lr.getLastLines("Row", rowNo));
      }
    } else {
      throw new MParserException(
          "Row " + rowNo + ": more data columns (" + colNo + " or more) "
              + "than the expected " + fcount + " columns" + lr.getLastLines("Row", rowNo));
    }
  }

  /**
   * colNo is the index of the row's last cell, so the row has colNo + 1 cells and needs colNo >=
   * fcount - 1.
   */
  private static void checkColCount(int rowNo, int colNo, MAppCall.SearchResultCallback callback, MParserReader lr) throws MParserException {
    int fcount = callback.getColumnCount();
    if (colNo < fcount - 1) {
      throw new MParserException(
          "Row " + rowNo + ": fewer data columns (" + colNo + ") "
              + "than the expected " + fcount + " columns" + lr.getLastLines("Row", rowNo));
    }
  }

  /**
   * Pending text or a nonzero column means the final line had no newline.
   */
  private static void checkEOFValid(int rowNo, int colNo, StringBuilder sb, MParserReader lr) throws MParserException {
    if (colNo > 0 || sb.length() > 0) {
      throw new MParserException(
          "Row " + rowNo + " column " + colNo + ": the last line is not "
              + "terminated by a newline" + lr.getLastLines("Row", rowNo));
    }
  }
}
