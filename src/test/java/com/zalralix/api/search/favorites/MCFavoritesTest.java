/*
 * Unmarshals a search-bookmark XML with JAXB, hands one relation's bookmarks to MCFavorites, and
 * checks what importBookmarks makes of them. It checks the title, the sort direction, the
 * restrictions as query table rows, and the result columns with their widths.
 */
package com.zalralix.api.search.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import jaxb.windowsclientsearchfavorites.BookmarkList;
import jaxb.windowsclientsearchfavorites.SearchBookmarks;
import jaxb.workarea.BinaryTextQuery;
import jaxb.workarea.BooleanQueryTableRow;
import jaxb.workarea.EnumerationQuery;
import jaxb.workarea.EnumerationQueryTableRow;
import jaxb.workarea.LeftOpenIntervalTextQuery;
import jaxb.workarea.Operator;
import jaxb.workarea.QueryTableRow;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.Sort;
import jaxb.workarea.TableColumnState;
import jaxb.workarea.TextQuery;
import jaxb.workarea.TextQueryTableRow;

import org.junit.Test;

/**
 * Search bookmarks of the Windows client read with their JAXB classes and imported as favorites.
 */
public class MCFavoritesTest {

	/**
	 * Two bookmark lists, of which only Customer is imported. Its restrictions include parts the
	 * expected state leaves out: a plain exp on the text field, and both the non-numeric value and
	 * the binop on the enum field.
	 */
	private static final String BOOKMARKS = "<searchBookmarks>"
			+ "<bookmarkList relation=\"Other\"><bookmark title=\"Not this one\"/></bookmarkList>"
			+ "<bookmarkList relation=\"Customer\"><bookmark title=\"Big customers\"><searchspec sortDesc=\"+\">"
			+ "<restrictions>"
			+ "<text field=\"Name\" type=\"STRING\"><binop op=\"GE\" arg=\"A\"/><range min=\"\" max=\"M\"/><exp val=\"x\"/></text>"
			+ "<enum field=\"Kind\"><exp val=\"2\"/><exp val=\"x\"/><binop op=\"EQ\" arg=\"1\"/></enum>"
			+ "<boolean field=\"Active\"><exp val=\"TRUE\"/></boolean>"
			+ "</restrictions>"
			+ "<result><field name=\"Name\" width=\"120\"/><field name=\"Kind\"/></result>"
			+ "</searchspec></bookmark></bookmarkList>"
			+ "</searchBookmarks>";

	@Test
	public void windowsClientBookmarksAreImported() throws Exception {
		final SearchBookmarks bookmarks = (SearchBookmarks) JAXBContext.newInstance("jaxb.windowsclientsearchfavorites")
				.createUnmarshaller().unmarshal(new ByteArrayInputStream(BOOKMARKS.getBytes("UTF-8")));
		// Index 1 is the Customer list, the second in document order.
		final BookmarkList list = bookmarks.getBookmarkList().get(1);
		assertEquals("Customer", list.getRelation());

		// The favorites are built only from the bookmarks of this one list.
		final MCFavorites favorites = new MCFavorites(list.getBookmark());
		assertTrue(favorites.isImportWindowsClientFavoritesPossible());
		favorites.importBookmarks();

		assertTrue(favorites.isBookmarksImported());
		assertEquals(1, favorites.getFavoritesCount());
		final MCFavorite favorite = favorites.getFavorite(0);
		assertEquals("Big customers", favorite.getName());
		// sortDesc="+" reads as a descending sort.
		assertEquals(Sort.DESCENDING, favorite.getSort());
		// The range with an empty min becomes a left-open interval up to M. Only the enum value 2
		// is kept, and the boolean TRUE becomes Boolean.TRUE.
		assertEquals(new QueryTableState(null, null, Arrays.asList(new QueryTableRow[] {
				new TextQueryTableRow("Name", Arrays.asList(new TextQuery[] {
						new BinaryTextQuery(Operator.GE, "A"), new LeftOpenIntervalTextQuery("M") })),
				new EnumerationQueryTableRow("Kind", Arrays.asList(new EnumerationQuery(2))),
				new BooleanQueryTableRow("Active", Boolean.TRUE) })), favorite.getQueryTableState());
		// The field without a width attribute keeps a null width.
		assertEquals(new ResultTableState(null, Arrays.asList(new TableColumnState("Name", 120), new TableColumnState("Kind", null))),
				favorite.getResultTableState());
	}
}
