package com.zalralix.api.link;

import com.zalralix.client.link.MJHyperlinkCommand;
import com.zalralix.client.link.MLinkOpener;

import java.util.List;

/**
 * A list containing all links for a link component (table field/buttons/pane - and sometimes other components)
 *
 *
 */
public interface MLinkList {

	/**
	 *
	 * @return true if the MLinkList as been assembled with links
	 *
	 */
	public boolean hasLinks();

	/**
	 *
	 * @return true if the link list have a link defined by tag
	 *
	 */
	public boolean hasNonHyperLinkTypedLinks();

	/**
	 * Adds an HyperLinkTyped to this list.
	 * @param hyperLinkTyped
	 */
	public void addHyperLinkTyped(MJHyperlinkCommand hyperLinkTyped);


	/**
	 * Counterpart of addHyperLinkTyped: fetches a typed hyperlink command by its type string.
	 */
	public MJHyperlinkCommand getHyperLinkTyped(String type);

	/**
	 * Takes no type argument, unlike getHyperLinkTyped. Implementations decide which typed
	 * hyperlinks it removes.
	 */
	public void removeHyperLinkTyped();


	/**
	 * Add an action to the list
	 * @param action action to be added.
	 */
	public void addMDXLLink(MLinkCommand action);

	/**
	 * Get the first link action that is legal
	 *
	 * @return valid action - or <code>null</code>
	 */
	public MLinkCommand getFirstLegalLink();


	/**
	 * Get all remaining links from the list
	 * @return list of all remaining links (maybe empty)
	 */
	public List<MLinkCommand> getRemainingLinks();

	/**
	 * Title suggestion of the link list
	 * @return list title
	 */
	public String getTitle();


	/**
	 * The link opener handling call back to the owners link events
	 * @return the opener
	 */
	public MLinkOpener getLinkOpener();



}
