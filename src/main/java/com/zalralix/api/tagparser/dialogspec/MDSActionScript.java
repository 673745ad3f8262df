/*
 * Describes one action script entry in a dialog spec. It has a mandatory id attribute "name" and a
 * string attribute "title" with an empty default, and both are also registered as nameless
 * attributes. validate accepts every script unchanged.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.util.IMParserError;

public final class MDSActionScript extends MDSTag
{
	public String getName() { return name.getIdValue().get(); }
	public String getTitle() { return title.getStringValue().get(); }

	void validate(IMParserError err) { }

	MDSActionScript(MEnumTypeList keywords, MEnumFieldTypeTagValue nameType)
	{
		super(keywords, nameType);
		// The field initializers run after super returns and before this body runs, so name and
		// title already exist when they are passed to setNamelessAttr.
		setNamelessAttr(name);
		setNamelessAttr(title);
	}

	private final MIdTagAttribute name = addIdAttr(true, "name");
	private final MStringTagAttribute title = addStringAttr("title", "");
}
