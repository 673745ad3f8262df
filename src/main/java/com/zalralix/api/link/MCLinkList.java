/*
 * Collects the links offered for one field from three sources: typed hyperlinks added by the
 * client, a single MDXL link, and the related-window list given at construction. Only commands
 * whose isLegal returns true are offered. getFirstLegalLink picks one link in a fixed priority:
 * the first legal hyperlink, then the MDXL link, then the default related window.
 * getRemainingLinks returns the other links in the same order, leaving out the one
 * getFirstLegalLink chose.
 */
package com.zalralix.api.link;

import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.client.link.MJHyperlinkCommand;
import com.zalralix.client.link.MLinkOpener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MCLinkList implements MLinkList {

    private final MRelatedWindowList relatedWindowList;
    private final MDSFieldOrVariable mdsField;
    private final MLinkOpener linkOpener;

    /**
     * Kept in insertion order; illegal entries stay in the list but every reader skips them.
     */
    private final List<MJHyperlinkCommand> hyperLinkCommands = new LinkedList<MJHyperlinkCommand>();
    /**
     * At most one; addMDXLLink overwrites it, and null means there is none.
     */
    private MLinkCommand mdxlLinkCommand;

    public MCLinkList(MDSFieldOrVariable mdsField, MRelatedWindowList relatedWindowList, MLinkOpener linkOpener) {
        this.relatedWindowList = relatedWindowList;
        this.mdsField = mdsField;
        this.linkOpener = linkOpener;
    }

    @Override
    public MLinkOpener getLinkOpener() {
        return this.linkOpener;
    }

    @Override
    public boolean hasLinks() {
        // True exactly when getFirstLegalLink would return a non-null link.
        return this.hasHyperLinkTyped() || hasMDXLLink() || hasRelatedWindows();
    }

    @Override
    public boolean hasNonHyperLinkTypedLinks() {
        return hasMDXLLink() || this.hasRelatedWindows();
    }

    private boolean hasHyperLinkTyped() {
        boolean result = false;
        for (MLinkCommand linkCommand : this.hyperLinkCommands) {
            if (linkCommand.isLegal()) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void removeHyperLinkTyped() {
        this.hyperLinkCommands.clear();
    }

    @Override
    public void addHyperLinkTyped(MJHyperlinkCommand hyperLinkCommand) {
        this.hyperLinkCommands.add(hyperLinkCommand);
    }

    /**
     * Returns the first legal hyperlink whose URL equals value exactly, or null; illegal entries
     * with a matching URL are ignored.
     */
    @Override
    public MJHyperlinkCommand getHyperLinkTyped(String value) {
        for (MJHyperlinkCommand linkCommand : this.hyperLinkCommands) {
            if (linkCommand.isLegal() && linkCommand.getURL().equals(value)) {
                return linkCommand;
            }
        }
        return null;
    }

    private boolean hasMDXLLink() {
        return this.mdxlLinkCommand != null && this.mdxlLinkCommand.isLegal();
    }

    @Override
    public void addMDXLLink(MLinkCommand mdxlLinkCommand) {
        this.mdxlLinkCommand = mdxlLinkCommand;
    }

    private boolean hasRelatedWindows() {
        return getDefaultRelatedWindow() != null;
    }

    private MLinkCommand getDefaultRelatedWindow() {
        // An illegal default link counts as no related window at all.
        final MLinkCommand firstLink = this.relatedWindowList.getDefaultLink();
        return (firstLink != null && firstLink.isLegal()) ? firstLink : null;
    }

    @Override
    public MLinkCommand getFirstLegalLink() {
        // start with first hyper link
        if (hasHyperLinkTyped()) {
            // first legal will do
            for (MLinkCommand linkCommand : this.hyperLinkCommands) {
                if (linkCommand.isLegal()) {
                    return linkCommand;
                }
            }
        }

        // Reached only when no hyperlink is legal.
        if (hasMDXLLink() && this.mdxlLinkCommand.isLegal()) {
            return this.mdxlLinkCommand;
        }

        // Null when none of the three sources has a legal link.
        return getDefaultRelatedWindow();
    }

    @Override
    public List<MLinkCommand> getRemainingLinks() {
        List<MLinkCommand> result = new ArrayList<MLinkCommand>();
        // index always equals result.size(), so each add at index appends to the end.
        int index = 0;
        int count = 0;

        // The first legal hyperlink is the one getFirstLegalLink returned, so it is counted but
        // not added.
        boolean skippedFirstHyperlink = false;
        if (hasHyperLinkTyped()) {
            for (MLinkCommand linkCommand : this.hyperLinkCommands) {
                if (linkCommand.isLegal()) {
                    if (!skippedFirstHyperlink) {
                        skippedFirstHyperlink = true;
                        count++;
                        continue;
                    }
                    result.add(index++, linkCommand);
                    count++;
                }
            }
        }

        // The MDXL link is added only when a link precedes it, and always counted.
        if (hasMDXLLink() && this.mdxlLinkCommand.isLegal()) {
            // count is zero only when no hyperlink is legal; the MDXL link was then the first
            // link, so it is left out here.
            if (count > 0) {
                result.add(index++, this.mdxlLinkCommand);
            }
            ++count;
        }

        // Note: The default related window is skipped when no links were counted before it
        int skipDefaultRelatedWindows = (count > 0 ? 0 : 1);
        // Example: with no legal hyperlink and no MDXL link, count is 0 and the loop starts at the
        // second entry of getLinks(). With one legal hyperlink, count is 1 and the loop starts at
        // the first entry.
        List<MLinkCommand> links = this.relatedWindowList.getLinks();
        // A null list adds nothing.
        if (links != null) {
            for (int ii = skipDefaultRelatedWindows; ii < links.size(); ++ii) {
                MLinkCommand linkCommand = links.get(ii);
                // Drops null and illegal entries, and related windows that open the same MDXL
                // dialog as the MDXL link, so that dialog is not offered twice.
                if (linkCommand != null && linkCommand.isLegal() && !isSameDialogAsDMXL(linkCommand)) {
                    result.add(index++, linkCommand);
                }
            }
        }
        return result;
    }

    private boolean isSameDialogAsDMXL(MLinkCommand linkCommand) {
        // Compares internal names only when an MDXL link is set and its isMDXLDialog returns true.
        if (this.mdxlLinkCommand != null && this.mdxlLinkCommand.isMDXLDialog() && this.mdxlLinkCommand.getInternalName().equals(linkCommand.getInternalName())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getTitle() {
        // Gives an empty string when the field spec has no title.
        return this.mdsField.hasTitle() ? this.mdsField.getTitle() : "";
    }

}
