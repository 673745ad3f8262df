/*
 * Holds a dialog's favorites as an XML element tree. The root has upper and lower panes, each
 * mapping field names to field favorites whose items carry titles, values and field values, plus a
 * list of read dependencies. Freshness is tracked only on the root: field and pane objects forward
 * their out-of-date, failure and refresh calls up to it, and it runs a stored strategy and then a
 * one-shot callback. A root version token lets field favorites copied in by a merge tell which
 * snapshot they came from. A nested byte holder lets one thread publish favorites bytes while
 * another waits for them.
 */
package com.zalralix.api.favorites;

import com.zalralix.api.MField;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlStringAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MCFavorites extends XmlElement implements MFavorites<MCFavorites, MCFavorites.CPaneFavorite> {

	/**
	 * One-shot latch around a favorites byte array: a producer calls initialisationFinished or one
	 * initialisationFailed overload once, which sets the matching flag (and error) and wakes the
	 * waiters; the asserts reject a second completion.
	 */
	public static class MCFavoritesBytes {
		public byte[] favoritesBytes = null;
		public boolean isFavoriteBytesReady = false;
		public boolean isFavoriteBytesFailed = false;
		public NotLoggedInException favoritesBytesFailedNotLoggedInException = null;
		public MExternalError favoriteBytesFailedMExternalError = null;

		public synchronized void initialisationFinished() {
			assert !isFavoriteBytesReady : "Internal consistency error, 'isFavoriteBytesReady' expected to be false";
			assert !isFavoriteBytesFailed : "Internal consistency error, 'isFavoriteBytesFailed' expected to be false";
			isFavoriteBytesReady = true;
			notifyAll();
		}

		public synchronized void initialisationFailed(final NotLoggedInException favoritesBytesFailedNotLoggedInException) {
			assert favoritesBytesFailedNotLoggedInException != null : "Parameter error, 'favoritesBytesFailedNotLoggedInException' expected to be != null";
			assert !isFavoriteBytesReady : "Internal consistency error, 'isFavoriteBytesReady' expected to be false";
			assert !isFavoriteBytesFailed : "Internal consistency error, 'isFavoriteBytesFailed' expected to be false";
			assert this.favoritesBytesFailedNotLoggedInException == null : "Internal consistency error, 'this.favoritesBytesFailedNotLoggedInException' expected to be null";
			assert favoriteBytesFailedMExternalError == null : "Internal consistency error, 'this.favoriteBytesFailedMExternalError' expected to be null";
			isFavoriteBytesReady = false;
			isFavoriteBytesFailed = true;
			this.favoritesBytesFailedNotLoggedInException = favoritesBytesFailedNotLoggedInException;
			notifyAll();
		}

		/**
		 * Parallel to the overload above but stores the external error, so after a failure exactly
		 * one of the two error fields is set.
		 */
		public synchronized void initialisationFailed(final MExternalError favoriteBytesFailedMExternalError) {
			assert favoriteBytesFailedMExternalError != null : "Parameter error, 'favoriteBytesFailedIOException' expected to be != null";
			assert !isFavoriteBytesReady : "Internal consistency error, 'isFavoriteBytesReady' expected to be false";
			assert !isFavoriteBytesFailed : "Internal consistency error, 'isFavoriteBytesFailed' expected to be false";
			assert favoritesBytesFailedNotLoggedInException == null : "Internal consistency error, 'this.favoritesBytesFailedNotLoggedInException' expected to be null";
			assert this.favoriteBytesFailedMExternalError == null : "Internal consistency error, 'this.favoriteBytesFailedMExternalError' expected to be null";
			isFavoriteBytesReady = false;
			isFavoriteBytesFailed = true;
			this.favoriteBytesFailedMExternalError = favoriteBytesFailedMExternalError;
			notifyAll();
		}

		/**
		 * Waits once, for at most 10 seconds, and only if neither flag is set yet. Returns true
		 * only when the bytes were marked ready; a failure, a timeout and an interrupt all give
		 * false, so the stored error fields are what tell a failure apart.
		 */
		public boolean waitForBytesToBeReady() {
			synchronized (this) {
				try {
					if (!isFavoriteBytesReady && !isFavoriteBytesFailed) {
						wait(10000);
					}
				} catch (final InterruptedException e) {
					return false;
				}
				return isFavoriteBytesReady;
			}
		}

		/**
		 * Null-aware array compare: two nulls are equal, a single null is not, otherwise the
		 * contents are compared element by element.
		 */
		private boolean bytesEqual(final byte[] bytes0, final byte[] bytes1) {
			if ((bytes0 == null) || (bytes1 == null)) {
				if ((bytes0 != null) || (bytes1 != null)) {
					return false;
				}
			} else if (!Arrays.equals(bytes0, bytes1)) {
				return false;
			}
			return true;
		}

		/**
		 * Compares only favoritesBytes; the ready and failed flags and the stored errors are
		 * ignored, and a null other is never equal.
		 */
		public boolean bytesEqual(final MCFavoritesBytes other) {
			if (other != null) {
				boolean favoritesEqual = false;
				if (bytesEqual(favoritesBytes, other.favoritesBytes)) {
					favoritesEqual = true;
				}
				return favoritesEqual;
			}
			return false;
		}

	}

	private final XmlStringAttribute dialogNameAttr = new XmlStringAttribute(this, "dialogName", true);

	/**
	 * Panes and the dependency list stay null until created; several methods below treat null as
	 * empty.
	 */
	private CPaneFavorite upperPane;
	private CPaneFavorite lowerPane;

	private CDependencies dependencies;

	/**
	 * Root-only freshness state: the flag is set by markFavoritesAsOutOfDate or
	 * favoritesUpToDateFailed and cleared only by favoritesUpToDateSucceeded.
	 */
	private boolean isFavoritesOutOfDate = false;
	private boolean isBringFavoritesUpToDateFailed = false;

	/**
	 * Callback from the latest bringFavoritesUpToDate call; the succeeded or failed method runs it
	 * and then drops it.
	 */
	private Runnable favoritesUpToDate;
	/**
	 * Strategy recorded by the first mark made while up to date, or by merge when none is stored
	 * yet.
	 */
	private MFavorites.HowToGetFavoritesUpToDate howToGetFavoritesUpToDate;

	/**
	 * Markers that flagged staleness; isFavoritesOutOfDate consults them so that a sole marker
	 * does not see its own flag.
	 */
	private final Set<MFavoritesMarkedAsOutOfDateByThis> favoritesMarkedAsOutOfDateByThese = new HashSet<MFavoritesMarkedAsOutOfDateByThis>();

	private MCFavoritesBytes serverBytes;
	private MCFavoritesBytes cachedBytes;

	/**
	 * Identity token compared by reference, never by value; merge may replace it with another
	 * root's token, which decides whether copied field favorites count as current.
	 */
	private Object favoritesVersion = new Object();

	public MCFavorites(final XmlElement parent, final String elementName) {
		super(parent, elementName);
	}

	private Object getFavoritesVersion() {
		return favoritesVersion;
	}

	/**
	 * Builds a parentless root named Favorites with both panes and an empty dependency list, so
	 * none of them is null on the result.
	 */
	static MCFavorites makeEmpty() {
		MCFavorites empty = new MCFavorites(null, "Favorites");
		empty.createUpperPane();
		empty.createLowerPane();
		empty.createDependencies();
		return empty;
	}

	static final class CDependencies extends XmlElement {

		final ArrayList<CDependency> dependencyList = new ArrayList<CDependency>();

		protected CDependencies(final XmlElement parent, final String elementName) {
			super(parent, elementName);
		}

		/**
		 * With at least one dependency, the result collects every read value in list order, then
		 * database and dialog version entries; with none, an empty dependency object is returned.
		 */
		public MDDFromServer.MDependencyInformation getDependencyInformation() {
			final int dependencyListSize = dependencyList.size();
			if (dependencyListSize > 0) {
				final MDDFromServer.MCNonEmptyDependencyInformation result = new MDDFromServer.MCNonEmptyDependencyInformation();
				for (int i = 0; i < dependencyListSize; i++) {
					final CDependency dependency = dependencyList.get(i);
					assert dependency != null : "Internal consistency error, 'dependency' expected to be != null";
					result.addObjectRead(dependency.getRead());
				}
				result.addDatabaseVersion();
				result.addDialogVersion();
				return result;
			}
			return new MDDFromServer.MCEmptyDependencyInformation();
		}

		/**
		 * Appends to the list as well as creating the child, because getDependencyInformation
		 * reads only the list.
		 */
		public CDependency createDependency() {
			final CDependency dependency = new CDependency(this, "Dependency");
			dependencyList.add(dependency);
			return dependency;
		}

		final static class CDependency extends XmlElement {

			private final XmlStringAttribute readAttr = new XmlStringAttribute(this, "read", true);

			protected CDependency(final XmlElement parent, final String elementName) {
				super(parent, elementName);
			}

			/**
			 * Copy under a new parent: takes the element name, and the read value only when it is
			 * set.
			 */
			protected CDependency(final XmlElement parent, final CDependency other) {
				super(parent, other.getElementName());
				if (other.readAttr.isSet()) {
					readAttr.set(other.readAttr.getValue());
				}
			}

			public String getRead() {
				return readAttr.getValue();
			}

		}

		/**
		 * Rebuilds the list as this list followed by the other list's entries, dropping repeats by
		 * set membership. The old children are detached first and every kept entry is re-created
		 * under this element, so other is left untouched; a null other leaves this unchanged.
		 */
		public CDependencies merge(final CDependencies other) {
			if (other != null) {
				final LinkedHashSet<CDependency> set = new LinkedHashSet<CDependency>(dependencyList);
				set.addAll(other.dependencyList);
				for (final CDependency d : dependencyList) {
					removeChild(d);
				}
				dependencyList.clear();
				// Only the merged entries are attached, so a dependency on both sides is written once.
				for (final CDependency d : set) {
					dependencyList.add(new CDependency(this, d));
				}
			}
			return this;
		}

	}

	/**
	 * Returns an empty dependency object when no list was created, so the root never returns null
	 * here.
	 */
	@Override
	public MDDFromServer.MDependencyInformation getDependencyInformation() {
		if (dependencies != null) {
			return dependencies.getDependencyInformation();
		}
		return new MDDFromServer.MCEmptyDependencyInformation();
	}

	/**
	 * Reads the pane field directly, unlike the lazy getters below, so the pane must already
	 * exist, as makeEmpty or a create call ensures.
	 */
	public FieldFavorite getUpperFieldFavorite(final String fieldName) {
		return upperPane.getFieldFavorite(fieldName);
	}

	public FieldFavorite getLowerFieldFavorite(final String fieldName) {
		return lowerPane.getFieldFavorite(fieldName);
	}

	/**
	 * Each create call replaces the pane reference held here; nothing from the previous pane
	 * object is carried over.
	 */
	public CPaneFavorite createUpperPane() {
		upperPane = new CPaneFavorite(this, "UpperPane");
		return upperPane;
	}

	public CPaneFavorite createLowerPane() {
		lowerPane = new CPaneFavorite(this, "LowerPane");
		return lowerPane;
	}

	public CDependencies createDependencies() {
		dependencies = new CDependencies(this, "Dependencies");
		return dependencies;
	}

	/**
	 * Lazy getters: they create the pane or list on first use, so they never return null.
	 */
	public CPaneFavorite getLowerPaneFavorites() {
		if (lowerPane == null) {
			createLowerPane();
		}
		return lowerPane;
	}

	public CPaneFavorite getUpperPaneFavorites() {
		if (upperPane == null) {
			createUpperPane();
		}
		return upperPane;
	}

	public CDependencies getDependencies() {
		if (dependencies == null) {
			createDependencies();
		}
		return dependencies;
	}

	/**
	 * Stores the callback first so that both outcome methods can run it. A refresh is needed when
	 * the root is flagged or the field's favorite values report a stale version; a null field or
	 * null values count as current. Example: the root is not flagged and the field is current, so
	 * success is called at once and the callback runs now. Otherwise the stored strategy runs with
	 * the field, and an exception from it, or a missing strategy, counts as failure.
	 */
	@Override
	public void bringFavoritesUpToDate(final Runnable favoritesUpToDate, final MField.MText field) {
		this.favoritesUpToDate = favoritesUpToDate;
		isBringFavoritesUpToDateFailed = false;
		final MField.FavoriteValues fieldFavoriteValues;
		final boolean isFieldFavoriteValuesOutOfDate;
		if (field != null) {
			fieldFavoriteValues = field.getFavoriteValues();
			if (fieldFavoriteValues != null) {
				isFieldFavoriteValuesOutOfDate = fieldFavoriteValues.isFavoriteVersionOutOfDate();
			} else {
				isFieldFavoriteValuesOutOfDate = false;
			}
		} else {
			isFieldFavoriteValuesOutOfDate = false;
		}
		if (!isFavoritesOutOfDate && !isFieldFavoriteValuesOutOfDate) {
			favoritesUpToDateSucceeded();
		} else {
			if (howToGetFavoritesUpToDate != null) {
				try {
					howToGetFavoritesUpToDate.run(field);
				} catch (final Exception ex) {
					favoritesUpToDateFailed();
				}
			} else {
				favoritesUpToDateFailed();
			}
		}
	}

	/**
	 * Reset when a bring or a first mark starts and set only by favoritesUpToDateFailed.
	 */
	public boolean isBringFavoritesUpToDateFailed() {
		return isBringFavoritesUpToDateFailed;
	}

	/**
	 * While the root is flagged, a lone recorded marker asking about itself gets false. Example:
	 * if only A marked, A sees false and B sees true. With no markers, two or more markers, or a
	 * null asker, the plain flag is returned.
	 */
	public boolean isFavoritesOutOfDate(final MFavoritesMarkedAsOutOfDateByThis markedAsOutOfDateByThis) {
		if (markedAsOutOfDateByThis != null) {
			switch (favoritesMarkedAsOutOfDateByThese.size()) {
			case 0:
				return isFavoritesOutOfDate;
			case 1:
				return isFavoritesOutOfDate && !favoritesMarkedAsOutOfDateByThese.contains(markedAsOutOfDateByThis);
			default:
				return isFavoritesOutOfDate;
			}
		} else {
			return isFavoritesOutOfDate;
		}
	}

	/**
	 * One pane's field favorites, keyed by the Danish-lowercased field name, so lookups ignore
	 * case in that sense and a second favorite with the same lowered name replaces the first in
	 * the map.
	 */
	final static class CPaneFavorite extends XmlElement implements MFavorites.PaneFavorites<CPaneFavorite> {

		private final Map<String, CFieldFavorite> fieldFavoriteMap = new HashMap<String, CFieldFavorite>();
		private final MCFavorites favorites;

		public CPaneFavorite(final MCFavorites favorites, final String elementName) {
			super(favorites, elementName);
			this.favorites = favorites;
		}

		private Object getFavoritesVersion() {
			return favorites.getFavoritesVersion();
		}

		public void addFieldFavorite(final CFieldFavorite fieldFavorite) {
			fieldFavoriteMap.put(MStringUtil.cachedToDanishLowerCase(fieldFavorite.getFieldName()), fieldFavorite);
		}

		@Override
		public MFavorites.FieldFavorite getFieldFavorite(final String fieldName) {
			return fieldFavoriteMap.get(MStringUtil.cachedToDanishLowerCase(fieldName));
		}

		/**
		 * Favorites for one field: an ordered list of items plus a version snapshot. Built fresh,
		 * its snapshot is null, it follows the root's live token and never reports stale; built as
		 * a copy, it keeps the source's token from copy time.
		 */
		static class CFieldFavorite extends XmlElement implements MFavorites.FieldFavorite {

			private final CPaneFavorite paneFavorites;
			private final Object favoritesVersion;
			private final XmlStringAttribute fieldNameAttr = new XmlStringAttribute(this, "fieldName", true);
			private final List<CSingleItem> items = new ArrayList<CSingleItem>();

			CFieldFavorite(final XmlElement parent, final String elementName) {
				super(parent, elementName);
				if (parent instanceof CPaneFavorite) {
					paneFavorites = (CPaneFavorite) parent;
				} else {
					paneFavorites = null;
				}
				favoritesVersion = null;
			}

			/**
			 * Deep copy: the field name only if set and each item re-created under this element.
			 * The pane link comes from the new parent, while the version comes from the source.
			 */
			CFieldFavorite(final XmlElement parent, final CFieldFavorite other) {
				super(parent, other.getElementName());
				if (parent instanceof CPaneFavorite) {
					paneFavorites = (CPaneFavorite) parent;
				} else {
					paneFavorites = null;
				}
				favoritesVersion = other.getFavoritesVersion();
				if (other.fieldNameAttr.isSet()) {
					fieldNameAttr.set(other.fieldNameAttr.getValue());
				}
				for (final CSingleItem otherItem : other.items) {
					items.add(new CSingleItem(this, otherItem));
				}
			}

			@Override
			public String getFieldName() {
				return fieldNameAttr.getValue();
			}

			/**
			 * Own snapshot first, then the owning root's live token, else null for a field
			 * favorite with no pane parent.
			 */
			private Object getFavoritesVersion() {
				if (favoritesVersion != null) {
					return favoritesVersion;
				} else if (paneFavorites != null) {
					return paneFavorites.getFavoritesVersion();
				} else {
					return null;
				}
			}

			@Override
			public int getItemCount() {
				return items.size();
			}

			@Override
			public MFavorites.FieldFavorite.Item getItem(final int index) {
				return items.get(index);
			}

			/**
			 * Appends in creation order, which fixes the indices getItem uses.
			 */
			public CSingleItem createSingleItem() {
				final CSingleItem singleItem = new CSingleItem(this, "SingleItem");
				items.add(singleItem);
				return singleItem;
			}

			/**
			 * Base for item kinds, holding the shared title attribute; the copy constructor copies
			 * it only when it is set.
			 */
			abstract static class CItem extends XmlElement implements MFavorites.FieldFavorite.Item {

				private final XmlStringAttribute titleAttr = new XmlStringAttribute(this, "title", true);

				protected CItem(final XmlElement parent, final String elementName) {
					super(parent, elementName);
				}

				protected CItem(final XmlElement parent, final CItem other) {
					super(parent, other.getElementName());
					if (other.titleAttr.isSet()) {
						titleAttr.set(other.titleAttr.getValue());
					}
				}

				@Override
				public String getTitle() {
					return titleAttr.getValue();
				}

			}

			/**
			 * Item with its own value and an ordered list of field values, each naming a field and
			 * a value.
			 */
			static final class CSingleItem extends CItem implements MFavorites.FieldFavorite.SingleItem {

				private final XmlStringAttribute valueAttr = new XmlStringAttribute(this, "value", true);
				private final List<CFieldValue> fieldValues = new ArrayList<CFieldValue>();

				protected CSingleItem(final XmlElement parent, final String elementName) {
					super(parent, elementName);
				}

				/**
				 * Copies the value if set and re-creates each field value under this item, keeping
				 * their order.
				 */
				protected CSingleItem(final XmlElement parent, final CSingleItem other) {
					super(parent, other);
					if (other.valueAttr.isSet()) {
						valueAttr.set(other.valueAttr.getValue());
					}
					for (final CFieldValue otherFieldValue : other.fieldValues) {
						fieldValues.add(new CFieldValue(this, otherFieldValue));
					}
				}

				@Override
				public String getValue() {
					return valueAttr.getValue();
				}

				@Override
				public int getFieldValueCount() {
					return fieldValues.size();
				}

				@Override
				public MFavorites.FieldFavorite.SingleItem.FieldValue getFieldValue(final int index) {
					return fieldValues.get(index);
				}

				public CFieldValue createFieldValue() {
					final CFieldValue fieldValue = new CFieldValue(this, "FieldValue");
					fieldValues.add(fieldValue);
					return fieldValue;
				}

				final static class CFieldValue extends XmlElement implements MFavorites.FieldFavorite.SingleItem.FieldValue {

					private final XmlStringAttribute valueAttr = new XmlStringAttribute(this, "value", true);
					private final XmlStringAttribute fieldNameAttr = new XmlStringAttribute(this, "fieldName", true);

					protected CFieldValue(final XmlElement parent, final String elementName) {
						super(parent, elementName);
					}

					protected CFieldValue(final XmlElement parent, final CFieldValue other) {
						super(parent, other.getElementName());
						if (other.valueAttr.isSet()) {
							valueAttr.set(other.valueAttr.getValue());
						}
						if (other.fieldNameAttr.isSet()) {
							fieldNameAttr.set(other.fieldNameAttr.getValue());
						}
					}

					@Override
					public String getValue() {
						return valueAttr.getValue();
					}

					@Override
					public String getFieldName() {
						return fieldNameAttr.getValue();
					}

				}

			}

			/**
			 * Forwards through the pane to the root; null only when this field favorite has no
			 * pane parent.
			 */
			@Override
			public MDDFromServer.MDependencyInformation getDependencyInformation() {
				return paneFavorites != null ? paneFavorites.getDependencyInformation() : null;
			}

			/**
			 * Stale only for a copy whose snapshot is not the same object as the root's current
			 * token. Example: a copy made during A.merge(B) holds B's token; if B was up to date,
			 * A adopted B's token and the copy is current, otherwise the tokens differ and it is
			 * stale.
			 */
			@Override
			public boolean isFavoriteVersionOutOfDate() {
				if (favoritesVersion != null) {
					if (paneFavorites != null) {
						return favoritesVersion != paneFavorites.getFavoritesVersion();
					}
					return false;
				} else {
					return false;
				}
			}

			/**
			 * This method and the two below assert a pane parent and forward through the pane to
			 * the root, so all field favorites of one root share a single freshness state.
			 */
			@Override
			public void bringFieldFavoriteUpToDate(final Runnable favoritesUpToDate, final MField.MText favoriteField) {
				assert paneFavorites != null : "Internal consistency error, 'paneFavorites' expected to be != null";
				assert favoriteField != null : "Internal consistency error, 'field' expected to be != null";
				paneFavorites.bringPaneFavoritesUpToDate(favoritesUpToDate, favoriteField);
			}

			@Override
			public boolean isBringFieldFavoriteUpToDateFailed() {
				assert paneFavorites != null : "Internal consistency error, 'paneFavorites' expected to be != null";
				return paneFavorites.isBringPaneFavoritesUpToDateFailed();
			}

			@Override
			public boolean isFieldFavoriteOutOfDate(final MFavoritesMarkedAsOutOfDateByThis markedAsOutOfDateByThis) {
				assert paneFavorites != null : "Internal consistency error, 'paneFavorites' expected to be != null";
				return paneFavorites.isPaneFavoritesOutOfDate(markedAsOutOfDateByThis);
			}

			public boolean isEmptyFieldFavorite() {
				return items.isEmpty();
			}

		}

		/**
		 * Null only when the pane was built without a root.
		 */
		@Override
		public MDDFromServer.MDependencyInformation getDependencyInformation() {
			return favorites != null ? favorites.getDependencyInformation() : null;
		}

		public void bringPaneFavoritesUpToDate(final Runnable favoritesUpToDate, final MField.MText favoriteField) {
			assert favorites != null : "Internal consistency error, 'favorites' expected to be != null";
			favorites.bringFavoritesUpToDate(favoritesUpToDate, favoriteField);
		}

		public boolean isBringPaneFavoritesUpToDateFailed() {
			assert favorites != null : "Internal consistency error, 'paneFavorites' expected to be != null";
			return favorites.isBringFavoritesUpToDateFailed();
		}

		public boolean isPaneFavoritesOutOfDate(final MFavoritesMarkedAsOutOfDateByThis markedAsOutOfDateByThis) {
			assert favorites != null : "Internal consistency error, 'paneFavorites' expected to be != null";
			return favorites.isFavoritesOutOfDate(markedAsOutOfDateByThis);
		}

		/**
		 * True if any field favorite in the map has no items; an empty map gives false. The loop
		 * visits every entry without stopping early.
		 */
		public boolean isOneOrMoreFieldFavoritesEmpty() {
			boolean isOneOrMoreFieldFavoritesEmpty = false;
			for (final CFieldFavorite fieldFavorite : fieldFavoriteMap.values()) {
				isOneOrMoreFieldFavoritesEmpty = isOneOrMoreFieldFavoritesEmpty || fieldFavorite.isEmptyFieldFavorite();
			}
			return isOneOrMoreFieldFavoritesEmpty;
		}

		/**
		 * Adds only the field names missing here, as copies under this pane; where both sides have
		 * a name, this pane's entry is kept. A null other changes nothing.
		 */
		public CPaneFavorite merge(final CPaneFavorite other) {
			if (other != null) {
				final Set<String> set = new HashSet<String>(other.fieldFavoriteMap.keySet());
				set.removeAll(fieldFavoriteMap.keySet());
				for (final String any : set) {
					final CFieldFavorite otherFieldFavorite = other.fieldFavoriteMap.get(any);
					if (otherFieldFavorite != null) {
						fieldFavoriteMap.put(any, new CFieldFavorite(this, otherFieldFavorite));
					}
				}
			}
			return this;
		}


	}

	/**
	 * Acts only on the first mark while up to date: later marks before a success are ignored,
	 * along with their strategy and marker. A null marker clears the recorded markers, so
	 * isFavoritesOutOfDate then gives the plain flag to every asker.
	 */
	@Override
	public void markFavoritesAsOutOfDate(final MFavorites.HowToGetFavoritesUpToDate howToGetFavoritesUpToDate, final MFavoritesMarkedAsOutOfDateByThis markedAsOutOfDateByThis) {
		if (!isFavoritesOutOfDate) {
			isFavoritesOutOfDate = true;
			isBringFavoritesUpToDateFailed = false;
			this.howToGetFavoritesUpToDate = howToGetFavoritesUpToDate;
			if (markedAsOutOfDateByThis != null) {
				favoritesMarkedAsOutOfDateByThese.add(markedAsOutOfDateByThis);
			} else {
				favoritesMarkedAsOutOfDateByThese.clear();
			}
		}
	}

	/**
	 * A null pane counts as having no empty field favorite.
	 */
	@Override
	public boolean isOneOrMoreFieldFavoritesEmpty() {
		return ((upperPane != null) && upperPane.isOneOrMoreFieldFavoritesEmpty()) || ((lowerPane != null) && lowerPane.isOneOrMoreFieldFavoritesEmpty());
	}

	/**
	 * Keeps the root flagged and records the failure before running the callback, so the callback
	 * can read both. The callback is dropped only after it returns; if it throws, the exception is
	 * wrapped in MInternalError and the callback stays stored.
	 */
	public void favoritesUpToDateFailed() {
		isFavoritesOutOfDate = true;
		isBringFavoritesUpToDateFailed = true;
		if (favoritesUpToDate != null) {
			try {
				favoritesUpToDate.run();
				favoritesUpToDate = null;
			} catch (final Exception ex) {
				throw new MInternalError(ex);
			}
		}
	}

	/**
	 * Same callback handling as the failure path, after both flags are cleared; the recorded
	 * markers are not cleared here.
	 */
	public void favoritesUpToDateSucceeded() {
		isFavoritesOutOfDate = false;
		isBringFavoritesUpToDateFailed = false;
		if (favoritesUpToDate != null) {
			try {
				favoritesUpToDate.run();
				favoritesUpToDate = null;
			} catch (final Exception ex) {
				throw new MInternalError(ex);
			}
		}
	}

	/**
	 * Without cached bytes there is nothing to disagree with, so the result is true; otherwise
	 * only the byte arrays are compared, and a null server holder gives false.
	 */
	public synchronized boolean checkBytesAgainstServerBytes() {
		if (cachedBytes != null) {
			return cachedBytes.bytesEqual(serverBytes);
		}
		return true;
	}

	/**
	 * These accessors share the root's lock with the compare above, so a compare sees both
	 * references as set by completed calls.
	 */
	public synchronized void setServerBytes(final MCFavoritesBytes serverBytes) {
		this.serverBytes = serverBytes;
	}

	public synchronized void setCachedBytes(final MCFavoritesBytes cachedBytes) {
		this.cachedBytes = cachedBytes;
	}

	public synchronized MCFavoritesBytes getServerBytes() {
		return serverBytes;
	}

	/**
	 * Merges other into this and returns this. The strategy is taken only when none is stored. If
	 * other is up to date, its token is adopted so that field favorites copied from it match the
	 * root token; if other is flagged, the token stays and those copies report stale. Missing
	 * panes or dependencies are created when other has them, existing pane entries here win, and
	 * dependencies are unioned.
	 */
	public MCFavorites merge(final MCFavorites other, final MFavorites.HowToGetFavoritesUpToDate howToGetFavoritesUpToDate) {
		if ((this.howToGetFavoritesUpToDate == null) && (howToGetFavoritesUpToDate != null)) {
			this.howToGetFavoritesUpToDate = howToGetFavoritesUpToDate;
		}
		if (other != null) {
			if (!other.isFavoritesOutOfDate) {
				favoritesVersion = other.favoritesVersion;
			}
			if ((upperPane == null) && (other.upperPane != null)) {
				upperPane = createUpperPane();
			}
			if (upperPane != null) {
				upperPane.merge(other.upperPane);
			}
			if ((lowerPane == null) && (other.lowerPane != null)) {
				lowerPane = createLowerPane();
			}
			if (lowerPane != null) {
				lowerPane.merge(other.lowerPane);
			}
			if ((this.dependencies == null) && (other.dependencies != null)) {
				this.dependencies = createDependencies();
			}
			if (this.dependencies != null) {
				this.dependencies.merge(other.dependencies);
			}
		}
		return this;
	}


	/**
	 * With the optimisation on, current is merged into update, so update's field favorites win and
	 * current fills the gaps; a null update returns current unchanged. With it off, update is
	 * returned as is, possibly null.
	 */
	public static MCFavorites mergeUpdateAndCurrentFavoritesIf(final MCFavorites updateFavorites, final MCFavorites currentFavorites, final MZalralixIni ini, final MFavorites.HowToGetFavoritesUpToDate howToGetFavoritesUpToDate) {
		// discard old favorites if not optimizing get favorites
		if (ini.isOptimizeGetFavoritesEnabled()) {
			if (updateFavorites != null) {
				return updateFavorites.merge(currentFavorites, howToGetFavoritesUpToDate);
			}
			return currentFavorites;
		}
		return updateFavorites;
	}

	public static String useFieldNameIf(final String fieldName, final MZalralixIni ini) {
		// set fieldName if optimizing get favorites
		if (ini.isOptimizeGetFavoritesEnabled()) {
			return fieldName;
		}
		return null;
	}

}
