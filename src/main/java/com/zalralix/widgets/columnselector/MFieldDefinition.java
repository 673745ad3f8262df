/*
 * Read-only description of a field: naming, title, description, type, relation, and mandatory and
 * clonable flags.
 */
package com.zalralix.widgets.columnselector;

public interface MFieldDefinition {
	public String getName();
	public String getTitle();
	public String getDescription();
	public String getType();
	public String getRelationName();
	public String getFieldName();
	public boolean isMandatory();
	public boolean isClonable();
}
