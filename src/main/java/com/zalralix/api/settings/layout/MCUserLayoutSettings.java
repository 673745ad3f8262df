/*
 * Models one layout's user settings as an XML element tree whose root carries a format number and
 * a version string and may hold a Card element of named islands with an imploded flag each. CCard
 * adds nothing to this base, while CCardTable adds a split position, line-identifier options,
 * per-row line limits and a Table of Column children. The static factories build a parentless
 * "Layout" root stamped with the running client's format and version. While a document is parsed,
 * islands gather in a temporary list until validateElements indexes them by title; islands created
 * later go straight into that map.
 */
package com.zalralix.api.settings.layout;

import com.zalralix.api.settings.XmlVersionAttribute;
import com.zalralix.client.MClientProperties;
import com.zalralix.util.MUncheckedExternalError;
import com.zalralix.util.xml.XmlBooleanAttribute;
import com.zalralix.util.xml.XmlDoubleAttribute;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlIntegerAttribute;
import com.zalralix.util.xml.XmlStringAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.apache.commons.lang.ObjectUtils;

abstract class MCUserLayoutSettings extends XmlElement {
	// Defaults
	public final static String DefaultVersion = "Jaconomy " + MClientProperties.getClientRevision();

	// Attr
	private final XmlIntegerAttribute formatAttr = new XmlIntegerAttribute(this, "format", false);
	private final XmlVersionAttribute verAttr = new XmlVersionAttribute(this, "ver", true);
	private CardPaneElement cardPaneElement;

	/**
	 * Stamps the running client's format and version over whatever was loaded; the static
	 * factories and both settings handlers call it on the settings they build or copy.
	 */
	final void initDefault() {
		formatAttr.set(MClientProperties.getUserSettingsFormat());
		verAttr.set(DefaultVersion);
	}

	/**
	 * With no Card element, every island reads as not imploded.
	 */
	public final boolean isIslandImploded(final String title) {
		if (this.cardPaneElement == null) {
			return false;
		} else {
			return this.cardPaneElement.isIslandImploded(title);
		}
	}

	/**
	 * The Card element is created lazily on the first write, so settings that never record an
	 * island carry no Card child.
	 */
	public final void setIslandImploded(final String title, final boolean implodint) {
		if (this.cardPaneElement == null) {
			this.createCard();
		}
		this.cardPaneElement.setIslandImploded(title, implodint);
	}

	MCUserLayoutSettings(XmlElement parent, String tagName) {
		super(parent, tagName);
	}

	/**
	 * Settings saved by a newer client are rejected: a stored format of 5 against a client format
	 * of 4 throws, while an equal or lower format, or no format attribute at all, passes.
	 */
	@Override
	public void validateAttributes() {
		if (this.formatAttr.isSet()) {
			int custFormat = this.formatAttr.getValue();
			int clientFormat = MClientProperties.getUserSettingsFormat();
			if (custFormat > clientFormat) {
				throw new MUncheckedExternalError("Client is too old to understand these user settings ("
						+ custFormat + ">" + clientFormat + ")");
			}
		}
	}

	/**
	 * Assigns a fresh Card element to this root and returns it, replacing any earlier one.
	 */
	public CardPaneElement createCard() {
		return this.cardPaneElement = new CardPaneElement(this);
	}

	// CardElement
	static final class CardPaneElement extends XmlElement {
		/**
		 * Islands keyed by title, filled from islandTmpList in validateElements and by
		 * setIslandImploded.
		 */
		private final HashMap<String, IslandElement> islands = new HashMap<>();

		public CardPaneElement(final XmlElement parent) {
			super(parent, "Card");
		}

		/**
		 * Holds islands added by createIsland until validateElements moves them into the map and
		 * nulls this list, so createIsland may only be called before validateElements.
		 */
		private ArrayList<IslandElement> islandTmpList = new ArrayList<>();

		@Override
		public void validateElements() {
			for (final MCUserLayoutSettings.CardPaneElement.IslandElement e : this.islandTmpList) {
				// If two islands share a title, the one later in the list replaces the earlier one
				// in the map.
				this.islands.put(e.titleAttr.getValue(), e);
			}

			this.islandTmpList = null;
		}

		public IslandElement createIsland() {
			final IslandElement e = new IslandElement(this);
			this.islandTmpList.add(e);
			return e;
		}

		// Util

		boolean isIslandImploded(final String title) {
			final IslandElement island = this.islands.get(title);
			// An unknown title reads as not imploded.
			return island == null ? false : island.isImploded();
		}

		/**
		 * A title not yet present gets a new Island element registered in the map; an existing
		 * island only has its flag overwritten.
		 */
		void setIslandImploded(final String title, final boolean implodint) {
			IslandElement island = this.islands.get(title);
			if (island == null) {
				island = new IslandElement(this, title, implodint);
				this.islands.put(title, island);
			}
			island.implAttr.set(implodint);
		}

		// IslandElement
		static final class IslandElement extends XmlElement {
			final XmlStringAttribute titleAttr = new XmlStringAttribute(this, "title", true);
			/**
			 * The imploded flag is written with custom text tokens rather than plain true or
			 * false.
			 */
			final XmlBooleanAttribute implAttr = new XmlBooleanAttribute(this, "impl", false, "-", "+", false);

			IslandElement(final XmlElement parent) {
				super(parent, "Island");
			}

			IslandElement(final XmlElement parent, final String title, final boolean implodint) {
				this(parent);
				this.titleAttr.set(title);
				this.implAttr.set(implodint);
			}

			boolean isImploded() {
				return this.implAttr.getValue();
			}
		}
	}

	static final class CCard extends MCUserLayoutSettings {
		CCard(final XmlElement parent, final String tagName) {
			super(parent, tagName);
		}
	}

	final static class CCardTable extends MCUserLayoutSettings {
		final XmlDoubleAttribute splitPosAttr = new XmlDoubleAttribute(this, "javaSplitPos", false);
		final XmlIntegerAttribute lineIdentifierSize = new XmlIntegerAttribute(this, "lineIdentifierSize", false);
		final XmlBooleanAttribute showLineIdentifier = new XmlBooleanAttribute(this, "showLineIdentifier", false);
		final XmlIntegerAttribute minNumberOfLinesPerRow = new XmlIntegerAttribute(this, "minNumberOfLinesPerRow", false);
		final XmlIntegerAttribute maxNumberOfLinesPerRow = new XmlIntegerAttribute(this, "maxNumberOfLinesPerRow", false);

		private Table table;

		CCardTable(final XmlElement parent, final String tagName) {
			super(parent, tagName);
		}

		/**
		 * Values are clamped to 0 to 100 before storing, so 130 is stored as 100 and -5 as 0.
		 */
		public void setJavaSplitPos(final double splitPos) {
			this.splitPosAttr.set(MUserLayoutUtils.clampJavaSplitPos(splitPos));
		}

		/**
		 * The stored value is clamped again on read, so an out-of-range value loaded from a file
		 * is returned clamped; unset returns null.
		 */
		public Double getJavaSplitPos() {
			return MUserLayoutUtils.clampJavaSplitPos(this.splitPosAttr.getValueOrNull());
		}

		public Integer getLineIdentifierSize() {
			return this.lineIdentifierSize.getValueOrNull();
		}

		public void setLineIdentifierSize(final int size) {
			this.lineIdentifierSize.set(size);
		}

		/**
		 * An unset attribute reads as false.
		 */
		public boolean getShowLineIdentifier() {
			return this.showLineIdentifier.isSet() ? this.showLineIdentifier.getValue() : false;
		}

		public void setShowLineIdentifier(final boolean b) {
			this.showLineIdentifier.set(b);
		}

		/**
		 * True when either limit has been stored, even if only one of them.
		 */
		public boolean hasMinMaxNumberOfLinesPerRows() {
			return this.minNumberOfLinesPerRow.isSet() || this.maxNumberOfLinesPerRow.isSet();
		}

		public int getMinNumberOfLinesPerRow() {
			// An unset minimum defaults to 1.
			return this.minNumberOfLinesPerRow.isSet() ? this.minNumberOfLinesPerRow.getValue() : 1;
		}

		public int getMaxNumberOfLinesPerRow() {
			// The maximum is never reported below the minimum: with min 3 and max 2 this returns
			// 3, and with max unset and min unset it returns 1.
			return this.maxNumberOfLinesPerRow.isSet() ? Math.max(this.getMinNumberOfLinesPerRow(), this.maxNumberOfLinesPerRow.getValue()) : Math.max(this.getMinNumberOfLinesPerRow(), 1);
		}

		/**
		 * Both values are stored exactly as given; the getters apply the defaults and the
		 * ordering.
		 */
		public void setMinMaxNumberOfLinesPerRow(final int minLinesPerRow, final int maxLinesPerRow) {
			this.minNumberOfLinesPerRow.set(minLinesPerRow);
			this.maxNumberOfLinesPerRow.set(maxLinesPerRow);
		}

		public Table getTable() {
			return this.table;
		}

		public Table createTable() {
			return this.table = new Table(this);
		}

		// Table
		final static class Table extends XmlElement {
			/**
			 * Columns in display order, kept in step with the Column child nodes by createColumn
			 * and clearColumns.
			 */
			private final ArrayList<Column> columns = new ArrayList<>();

			Table(final XmlElement parent) {
				super(parent, "Table");
			}

			public int getColumnCount() {
				return this.columns.size();
			}

			public Column getColumn(final int idx) {
				return this.columns.get(idx);
			}

			public void clearColumns() {
				this.columns.clear();
				// Column nodes are removed from the element as well as from the list, so the XML
				// output matches the list.
				this.removeNodes(Column.class);
			}

			/**
			 * Returns true on any change in count or in any position's name (case-insensitive),
			 * number or width; widths are compared null-safely, so two absent widths count as
			 * equal.
			 */
			private boolean doesColumnsDiffer(final MUserLayoutSettings.FieldRef[] newColumns) {
				if (this.getColumnCount() != newColumns.length) {
					return true;
				}
				// Columns can contain the same field, so name, number and width are compared position by position
				final ListIterator<Column> iter = this.columns.listIterator();
				while (iter.hasNext()) {
					// nextIndex is read before next so the array index matches the column about to
					// be returned.
					final MUserLayoutSettings.FieldRef curCol = newColumns[iter.nextIndex()];
					final Column col = iter.next();
					if (!col.getFieldName().equalsIgnoreCase(curCol.getFieldName()) || col.getNum() != curCol.getNum() || !ObjectUtils.equals(col.getWidth(), curCol.getWidth())) {
						return true;
					}
				}
				return false;
			}

			/**
			 * Children are rebuilt only when the list actually differs, so writing back the same
			 * columns leaves the tree unchanged.
			 */
			public void setColumns(final MUserLayoutSettings.FieldRef[] newColumns) {
				if (this.doesColumnsDiffer(newColumns)) {
					this.clearColumns();
					for (int i = 0; i < newColumns.length; i++) {
						final Column newCol = this.createColumn();
						newCol.nameAttr.set(newColumns[i].getFieldName());
						final int num = newColumns[i].getNum();
						// A number of 0 or less is not written; Column.getNum reads an absent
						// number back as 0, so for example a field with num 0 and no width yields
						// a Column holding only its name.
						if (num > 0) {
							newCol.numAttr.set(num);
						}
						final Integer colWidth = newColumns[i].getWidth();
						if (colWidth != null) {
							newCol.widthAttr.set(colWidth);
						}
					}
				}
			}

			public Column createColumn() {
				final Column col = new Column(this);
				this.columns.add(col);
				return col;
			}

			// Column
			final static class Column extends XmlElement implements MUserLayoutSettings.FieldRef {
				final XmlStringAttribute nameAttr = new XmlStringAttribute(this, "name", true);
				final XmlIntegerAttribute numAttr = new XmlIntegerAttribute(this, "num", false);
				final XmlIntegerAttribute widthAttr = new XmlIntegerAttribute(this, "width", false);

				public Column(final XmlElement parent) {
					super(parent, "Column");
				}

				@Override
				public String getFieldName() {
					return this.nameAttr.getValue();
				}

				@Override
				public int getNum() {
					// An absent num attribute reads as 0, the same value setColumns leaves
					// unwritten.
					return this.numAttr.isSet() ? this.numAttr.getValue() : 0;
				}

				@Override
				public Integer getWidth() {
					// An absent width reads as null, matching how setColumns skips null widths.
					return this.widthAttr.isSet() ? new Integer(this.widthAttr.getValue()) : null;
				}
			}
		}
	}

	public static CCard makeDefaultCard() {
		// A parentless root with the "Layout" tag, the same tag the settings factories use.
		final CCard ret = new CCard(null, "Layout");
		ret.initDefault();
		return ret;
	}

	public static CCardTable makeDefaultCardTable() {
		final CCardTable ret = new CCardTable(null, "Layout");
		ret.initDefault();
		return ret;
	}
}
