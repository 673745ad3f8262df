package jaxb.windowsclientsearchfavorites;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for the classes of the jaxb.windowsclientsearchfavorites package. A JAXBContext
 * built from the package name loads this class to learn the package's types.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of the classes of this package.
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SearchBookmarks }
	 */
	public SearchBookmarks createSearchBookmarks() {
		return new SearchBookmarks();
	}

	/**
	 * Create an instance of {@link BookmarkList }
	 */
	public BookmarkList createBookmarkList() {
		return new BookmarkList();
	}

	/**
	 * Create an instance of {@link Bookmark }
	 */
	public Bookmark createBookmark() {
		return new Bookmark();
	}

	/**
	 * Create an instance of {@link Searchspec }
	 */
	public Searchspec createSearchspec() {
		return new Searchspec();
	}

	/**
	 * Create an instance of {@link Restrictions }
	 */
	public Restrictions createRestrictions() {
		return new Restrictions();
	}

	/**
	 * Create an instance of {@link Text }
	 */
	public Text createText() {
		return new Text();
	}

	/**
	 * Create an instance of {@link Enum }
	 */
	public Enum createEnum() {
		return new Enum();
	}

	/**
	 * Create an instance of {@link Boolean }
	 */
	public Boolean createBoolean() {
		return new Boolean();
	}

	/**
	 * Create an instance of {@link Binop }
	 */
	public Binop createBinop() {
		return new Binop();
	}

	/**
	 * Create an instance of {@link Exp }
	 */
	public Exp createExp() {
		return new Exp();
	}

	/**
	 * Create an instance of {@link Range }
	 */
	public Range createRange() {
		return new Range();
	}

	/**
	 * Create an instance of {@link Result }
	 */
	public Result createResult() {
		return new Result();
	}

	/**
	 * Create an instance of {@link Field }
	 */
	public Field createField() {
		return new Field();
	}

}
