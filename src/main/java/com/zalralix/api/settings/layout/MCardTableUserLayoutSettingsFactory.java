/*
 * Creates and loads card-table layout settings, either from default CCardTable settings or by
 * parsing XML from a stream or an InputSource with the inherited builder. Each result is wrapped
 * in a CardTableHandler that keeps the settings it was given as the old snapshot and a copy as the
 * working settings. Every getter and setter of the dialog interface acts on the working copy only,
 * and overwriteOldWithNew makes a fresh snapshot of it. Parse errors of type XmlException come
 * back as unchecked MInternalError, while IOException propagates.
 */
package com.zalralix.api.settings.layout;

import com.zalralix.api.settings.MUserSettings;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

public class MCardTableUserLayoutSettingsFactory extends MUserLayoutSettingsFactory {
	public MCardTableUserLayoutSettingsFactory(final String clientLayoutName) {
		// Registers CCardTable as the settings class together with the client's layout name.
		super(MCUserLayoutSettings.CCardTable.class, clientLayoutName);
	}

	@Override
	public MUserSettings makeEmptySettings() {
		return new CardTableHandler(MCUserLayoutSettings.makeDefaultCardTable());
	}

	@Override
	public MUserSettings parseSettings(final InputStream ins) throws IOException {
		try {
			// The cast assumes the builder produced a CCardTable root.
			return new CardTableHandler((MCUserLayoutSettings.CCardTable) this.getBuilder().build(ins));
		} catch (final XmlException ex) {
			throw new MInternalError(ex);
		}
	}

	@Override
	public MUserSettings parseSettings(final InputSource source) throws IOException {
		try {
			return new CardTableHandler((MCUserLayoutSettings.CCardTable) this.getBuilder().build(source));
		} catch (final XmlException ex) {
			throw new MInternalError(ex);
		}
	}

	// CardTableHandler
	final class CardTableHandler extends Handler implements MUserLayoutSettings.CardTableDialog {
		/**
		 * Starts as the very instance passed in, not a copy, and is replaced by a copy in
		 * overwriteOldWithNew.
		 */
		MCUserLayoutSettings.CCardTable oldSettings;
		final MCUserLayoutSettings.CCardTable currentSettings;

		CardTableHandler(final MCUserLayoutSettings.CCardTable settings) {
			this.oldSettings = settings;
			// Edits go to a copy restamped with the running client's format and version, while the
			// old snapshot keeps the values it was loaded with.
			this.currentSettings = (MCUserLayoutSettings.CCardTable) settings.copy();
			this.currentSettings.initDefault();
		}

		@Override
		MCUserLayoutSettings getOldSettings() {
			return this.oldSettings;
		}

		@Override
		MCUserLayoutSettings getCurrentSettings() {
			return this.currentSettings;
		}

		@Override
		public void overwriteOldWithNew() {
			// A copy is stored so that later edits to the working settings do not reach the
			// snapshot.
			this.oldSettings = (MCUserLayoutSettings.CCardTable) this.currentSettings.copy();
		}

		@Override
		public int getColumnCount() {
			final MCUserLayoutSettings.CCardTable.Table table = this.currentSettings.getTable();
			// No Table element yet means no columns.
			return table == null ? 0 : table.getColumnCount();
		}

		@Override
		public MUserLayoutSettings.FieldRef getFieldRef(final int colNo) {
			final MCUserLayoutSettings.CCardTable.Table table = this.currentSettings.getTable();
			// Requires an existing Table, so callers should check getColumnCount first.
			MDebugUtils.rt_assert(table != null);
			return table.getColumn(colNo);
		}

		@Override
		public void setColumns(final MUserLayoutSettings.FieldRef[] newColumns) {
			MCUserLayoutSettings.CCardTable.Table table = this.currentSettings.getTable();
			// The Table element is created on the first non-empty column write.
			if (table == null) {
				if (newColumns != null && newColumns.length == 0) {
					return;
				}
				table = this.currentSettings.createTable();
			}
			// Table.setColumns rewrites the Column children only when the new list differs from
			// the stored one.
			table.setColumns(newColumns);
		}

		@Override
		public Double getSplitPos() {
			return this.currentSettings.getJavaSplitPos();
		}

		@Override
		public void setSplitPos(final double pos) {
			this.currentSettings.setJavaSplitPos(pos);
		}

		@Override
		public Integer getLineIdentifierSize() {
			return this.currentSettings.getLineIdentifierSize();
		}

		@Override
		public void setLineIdentifierSize(final int size) {
			this.currentSettings.setLineIdentifierSize(size);
		}

		@Override
		public boolean getShowLineIdentifier() {
			return this.currentSettings.getShowLineIdentifier();
		}

		@Override
		public boolean hasMinMaxNumberOfLinesPerRow() {
			return this.currentSettings.hasMinMaxNumberOfLinesPerRows();
		}

		@Override
		public void setShowLineIdentifier(final boolean show) {
			this.currentSettings.setShowLineIdentifier(show);
		}

		@Override
		public int getMaxNumberOfLinesPerRow() {
			return this.currentSettings.getMaxNumberOfLinesPerRow();
		}

		@Override
		public int getMinNumberOfLinesPerRow() {
			return this.currentSettings.getMinNumberOfLinesPerRow();
		}

		@Override
		public void setMinMaxNumberOfLinesPerRow(final int minNumberOfLinesPerRow,
				final int maxNumberOfLinesPerRow) {
			this.currentSettings.setMinMaxNumberOfLinesPerRow(minNumberOfLinesPerRow, maxNumberOfLinesPerRow);
		}

	}
}
