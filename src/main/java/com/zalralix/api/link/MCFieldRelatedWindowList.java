package com.zalralix.api.link;

import com.zalralix.api.MCDialogKey;
import com.zalralix.api.MCPane;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.tagparser.dialogspec.MDSFKDef;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;

import java.util.ArrayList;
import java.util.List;

public class MCFieldRelatedWindowList extends MCRelatedWindowList {
    private MCPane.MCField field;
    private final MFieldValueDelegate delegate;

    // if this.field is a key field of this.paneSpec we show also links for the primary relation.
    private final boolean primaryKey;

    public MCFieldRelatedWindowList(MCPane.MCField field, MLinkCommandFactory rwFactory, MFieldValueDelegate delegate) {
        super(field.getPane().getImpl(), rwFactory);

        this.field = field;
        this.delegate = delegate;

        MDSFieldOrVariable fieldDef = field.getDSField();

        // Note: Check if this field is a key field of the current pane spec.
        MDSPaneSpec paneSpec = getPane().getPaneSpec();
        boolean isPrimaryKeyField = false;
        // Compared by identity: the field spec must be the very same object as a key field of the
        // pane spec.
        for (int ii = 0, count = paneSpec.getKeyFieldCount(); ii < count; ++ii) {
            if (fieldDef == paneSpec.getKeyField(ii)) {
                isPrimaryKeyField = true;
                break;
            }
        }
        this.primaryKey = isPrimaryKeyField;
    }

    /**
     * Looked up from the pane's current field values, so the result can change between calls and
     * may be null.
     */
    private MDSFKDef getFKDef() {
        return field.getDSField().findFKDef(getPane().createGetFKFieldValueCB(delegate), true);
    }

    // Hyper Link methods
    @Override
    List<MLinkCommand> getReleatedWindowLinks(boolean onlyDefaultLink) {
        // Stays null when there is no FK definition, so a key field then always gets its primary
        // relation links.
        String fkRelationName = null;
        // Get the list of links based on the foreign key definitions.
        List<MLinkCommand> linkList;
        // Get the foreign key definition using the current field values in the pane.
        MDSFKDef fkDef = getFKDef();
        if (fkDef == null) {
            linkList = new ArrayList<MLinkCommand>();
        } else {
            fkRelationName = fkDef.getFKRelation();
            linkList = getReleatedWindowLinks(fkRelationName, false, onlyDefaultLink);
            // When only the default link is wanted, FK links win over primary relation links.
            if (onlyDefaultLink && !linkList.isEmpty()) {
                return linkList;
            }
        }

        // get links based on the primary relation name, if the field is primary key
        String relationName = getPane().getPaneSpec().getRelationName();
        // The primary relation is skipped when it is the FK relation, so the same links are not
        // listed twice.
        if (primaryKey && !relationName.equals(fkRelationName)) {
            List<MLinkCommand> tempList = getReleatedWindowLinks(relationName, true, onlyDefaultLink);
            if (onlyDefaultLink && !tempList.isEmpty()) {
                return tempList;
            }
            linkList.addAll(tempList);
        }
        return linkList;
    }

    @Override
    public MDialogKey getFKDialogKey(boolean superVersion) {
        if (superVersion) {
            return super.getFKDialogKey(superVersion); // use primary rw to create the primary dialog key
        }
        MDSFKDef fkDef = getFKDef();
        if (fkDef == null) {
            return null;
        }

        // create the foreign key
        List<MCDialogKey.FieldValue> fieldValues = new ArrayList<MCDialogKey.FieldValue>();
        for (int i = 0; i < fkDef.getFKDefFieldOrVariableCount(); ++i) {
            MDSFKDefFieldOrVariable defField = fkDef.getFKDefFieldOrVariable(i);
            String fieldName = defField.getFieldOrVariableReference().getName();
            MDataValue value = this.delegate.getValue(fieldName);
            // Fields whose value is null are left out. The key can therefore be shorter than the
            // FK definition, or empty.
            if (value != null) {
                String fkFieldName = defField.getFKField();
                fieldValues.add(new MCDialogKey.FieldValue(fkFieldName, value));
            }
        }
        return MCDialogKey.create(fieldValues.toArray(new MCDialogKey.FieldValue[fieldValues.size()]));
    }
}
