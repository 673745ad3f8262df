package com.zalralix.api.settings.layout;

import com.zalralix.api.settings.MUserSettings;

import java.io.IOException;
import java.io.OutputStream;

/** Settings for a specific layout. */
public interface MUserLayoutSettings extends MUserSettings {

	/**
	 * Return layout name.
	 *
	 * @return String
	 */
	public String getLayoutName();

	/**
	 * Check if an island is imploded.
	 *
	 * @param title String
	 * @return boolean
	 */
	public boolean isIslandImploded(String title);

	/**
	 * Set if an island is imploded.
	 *
	 * @param title String
	 * @param imploded boolean
	 */
	public void setIslandImploded(String title, boolean imploded);

	/**
	 * Unparse this settings to a stream.
	 *
	 * @param ous OutputStream
	 * @throws IOException
	 */
	public void unparse(OutputStream ous) throws IOException;

	// CardDialog
	public interface CardDialog extends MUserLayoutSettings {

	}

	/**
	 * A column reference made of a field name, a position number and an optional width.
	 */
	public interface FieldRef {

		public String getFieldName();

		/**
		 * 0 when no number is set.
		 */
		public int getNum();

		/**
		 * Null when no width is set.
		 */
		public Integer getWidth();
	}

	public interface CardTableDialog extends MUserLayoutSettings {
		/**
		 * Null when never set; otherwise within 0..100.
		 */
		public Double getSplitPos();

		public void setSplitPos(double newPos);

		public int getColumnCount();

		/**
		 * colNo must be below getColumnCount.
		 */
		public FieldRef getFieldRef(int colNo);

		/**
		 * Columns are replaced only when the list differs from the stored one.
		 */
		public void setColumns(FieldRef[] newColumns);

		public void setLineIdentifierSize(int size);

		public Integer getLineIdentifierSize();

		public boolean getShowLineIdentifier();

		public void setShowLineIdentifier(final boolean show);

		public boolean hasMinMaxNumberOfLinesPerRow();

		public int getMinNumberOfLinesPerRow();

		public int getMaxNumberOfLinesPerRow();

		public void setMinMaxNumberOfLinesPerRow(int minNumberOfLinesPerRow, int maxNumberOfLinesPerRow);
	}

}
