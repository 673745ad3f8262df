package com.zalralix.api;

/**
 * Separate type with no extra members, so result table settings stay distinct from other
 * MTableSettings.
 */
public interface MResultTableSettings extends MTableSettings {

	/**
	 * Result table needs only what MTableSettings offers
	 */
}
