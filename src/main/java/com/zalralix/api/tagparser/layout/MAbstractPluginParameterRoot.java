/*
 * Base class that joins the shared named-child lookups with the root parameter interface.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.plugin.MPluginParameters;

public abstract class MAbstractPluginParameterRoot extends MAbstractPluginParameters implements MPluginParameters.MPluginParameterRoot {

}
