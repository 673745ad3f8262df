/*
 * Related-window list for a whole pane, always keyed on the relation name of the pane spec.
 */
package com.zalralix.api.link;

import com.zalralix.api.MCPane;

import java.util.List;

public class MCPaneRelatedWindowList extends MCRelatedWindowList {
    private MCPane pane;

    public MCPaneRelatedWindowList(MCPane pane, MLinkCommandFactory rwFactory) {
        super(pane, rwFactory);
        this.pane = pane;
    }

    // Hyper Link methods
    @Override
    List<MLinkCommand> getReleatedWindowLinks(boolean onlyDefaultLink) {
        // Reads the relation name on every call and passes true, the same flag
        // MCFieldRelatedWindowList passes for primary-relation links.
        return getReleatedWindowLinks(this.pane.getPaneSpec().getRelationName(), true, onlyDefaultLink);
    }
}
