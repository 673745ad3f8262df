package com.zalralix.api.link;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.client.link.MJHyperlinkCommand;
import com.zalralix.client.link.MLinkOpener;

/**
 * {@link MLinkCommandFactory} implementation is used to encapsulate the concrete MLinkCommand implementations - and
 * provide them as {@link MLinkCommand} to be used for generic components in model layer and dialogdata layer.
 *
 */

public interface MLinkCommandFactory {
	/**
	 *
	 * @param fieldOrVar
	 *            the {@link MDSFieldOrVariable} which has a Link Definition
	 * @param linkEnvironment
	 *            the environment to use when resolving link parameters (Normally a {@link MDSPaneSpec} or the current
	 *            {@link MCMSLDialog})
	 * @return a {@link MLinkCommand} which represents the link
	 */
	MLinkCommand createLinkDialogCommand(MDSFieldOrVariable fieldOrVar, MNamedEnvironment linkEnvironment);

	/**
	 *
	 * @param relatedDialogName
	 *            the name of the related dialog
	 * @param relatedDialogTitle
	 *            the window title of the related dialog
	 * @param isDefault
	 * @param parentMenu
	 *            the parent {@link MRelatedWindowList}
	 * @return an {@link MLinkCommand} representing the related dialog command
	 */
	MLinkCommand createRelatedWindowCommand(String relatedDialogName, String relatedDialogTitle, boolean isDefault, MRelatedWindowList parentMenu);

	/**
	 * Creates a hyperlink command for the given field.
	 *
	 * @param fieldOrVar
	 *            the field to create the hyperlink for
	 * @param linkEnvironment
	 *            the environment to use when resolving link parameters
	 * @return the hyperlink created or null if the type of the hyperlink is not hyperlink, docflow or docprint.
	 */
	MLinkCommand createHyperlinkCommand(final MDSFieldOrVariable fieldOrvar, MNamedEnvironment linkEnvironment);

	/**
	 * Returns a {@link MJHyperlinkCommand} with the given type or null if the type of the {@link MJHyperlinkCommand} is
	 * not hyperlink, docflow or docprint.
	 *
	 * @param type
	 *            the hyperlink type
	 * @return the hyperlink command
	 */
	MJHyperlinkCommand createHyperlinkCommandTyped(final String type);

	/**
	 * This method will create a link command to be used on portal
	 * 
	 * @param fieldOrVar
	 *            the {@link MDSFieldOrVariable} which has a Link Definition
	 * @param linkEnvironment
	 *            the environment to use when resolving link parameters (Normally a {@link MDSPaneSpec} or the current
	 *            {@link MCMSLDialog})
	 * @return a {@link MLinkCommand} which represents the link
	 */
	MLinkCommand createPortalComponentLinkCommand(final MDSFieldOrVariable fieldOrvar, final MNamedEnvironment linkEnvironment,
			MDialogAPICallback.Alert alert);

	/**
	 * Will return a link opener, that can be used to open link commands
	 * 
	 * @return a {@link MLinkOpener}
	 */
	MLinkOpener getLinkOpener();

}
