/*
 * Loads a fixed set of 33 PNG images from the classpath /images folder at construction and hands
 * each out as its own ImageIcon through a getter. The constructor runs initComponents. That method
 * first fills every field with an empty ImageIcon, then copies into each one the image read by a
 * temporary ImageIcon built from the resource URL. The icons belong to the instance, so each new
 * JIcons reads all the files again. Each getter returns the same object on every call, so a change
 * one caller makes to an icon is seen by every other caller of that instance.
 */
package com.zalralix.javabeans.sirius.icon;

import javax.swing.ImageIcon;

public class JIcons {
	/**
	 * Normal-size check box icons in five states. Field and getter names mix checkBox and
	 * checkbox, so callers must match each case exactly, for example getCheckBoxIcon but
	 * getCheckboxSelectedIcon.
	 */
	private ImageIcon checkBoxDisabledIcon;
	private ImageIcon checkBoxIcon;
	private ImageIcon checkboxSelectedIcon;
	private ImageIcon checkboxPressedIcon;
	private ImageIcon checkboxDisabledSelectedIcon;
	
	/**
	 * The small check box set has the same five states, each read from a file with Small after
	 * Checkbox in its name.
	 */
	private ImageIcon checkBoxSmallDisabledIcon;
	private ImageIcon checkBoxSmallIcon;
	private ImageIcon checkboxSmallSelectedIcon;
	private ImageIcon checkboxSmallPressedIcon;
	private ImageIcon checkboxSmallDisabledSelectedIcon;
	
	/**
	 * The Neither icons come in plain, pressed and disabled forms for both sizes, six in all, with
	 * no selected form.
	 */
	private ImageIcon checkboxNeitherIcon;
	private ImageIcon checkboxPressedNeitherIcon;
	private ImageIcon checkboxDisabledNeitherIcon;
	private ImageIcon checkboxSmallNeitherIcon;
	private ImageIcon checkboxSmallPressedNeitherIcon;
	private ImageIcon checkboxSmallDisabledNeitherIcon;
	
	/**
	 * Radio button icons in the same five states as the normal check box set.
	 */
	private ImageIcon radioButtonDisabledIcon;
	private ImageIcon radioButtonIcon;
	private ImageIcon radioButtonSelectedIcon;
	private ImageIcon radioButtonPressedIcon;
	private ImageIcon radioButtonDisabledSelectedIcon;
	
	/**
	 * Up and down spinner arrows, each in plain, disabled and pressed forms. The two plain ones
	 * load SpinnerUpArrowIcon.png and SpinnerDownArrowIcon.png, which have no Button in the file
	 * name.
	 */
	private ImageIcon spinnerUpArrowButtonIcon;
	private ImageIcon spinnerUpArrowDisabledIcon;
	private ImageIcon spinnerUpArrowPressedIcon;
	private ImageIcon spinnerDownArrowButtonIcon;
	private ImageIcon spinnerDownArrowDisabledIcon;
	private ImageIcon spinnerDownArrowPressedIcon;
	
	/**
	 * File-view and folder icons, read from files without the Icon suffix, such as DetailsView.png
	 * and UpFolder.png.
	 */
	private ImageIcon detailsViewIcon;
	private ImageIcon directoryIcon;
	private ImageIcon homeFolderIcon;
	private ImageIcon listViewIcon;
	private ImageIcon newFolderIcon;
	private ImageIcon upFolderIcon;
	
	
	/**
	 * Creates new form JIcons
	 */
	public JIcons() {
		// All loading happens here on the constructing thread. If a resource is missing from
		// /images, getResource returns null and the ImageIcon(URL) constructor throws
		// NullPointerException, so no JIcons is returned at all.
		initComponents();
	}
	
	/**
	 * Like every getter here, this returns the field set in initComponents. All fields are
	 * assigned before any image is read, and a failed read aborts construction, so a constructed
	 * JIcons never returns null.
	 */
	public ImageIcon getCheckBoxDisabledIcon() {
		return checkBoxDisabledIcon;
	}
	
	public ImageIcon getCheckBoxIcon() {
		return checkBoxIcon;
	}
	
	public ImageIcon getCheckboxSelectedIcon() {
		return checkboxSelectedIcon;
	}
	
	public ImageIcon getCheckboxPressedIcon() {
		return checkboxPressedIcon;
	}
	
	public ImageIcon getCheckboxDisabledSelectedIcon() {
		return checkboxDisabledSelectedIcon;
	}
	
	/**
	 * The small icons are separate images read from their own files, not scaled from the
	 * normal-size ones.
	 */
	public ImageIcon getCheckBoxSmallDisabledIcon() {
		return checkBoxSmallDisabledIcon;
	}
	
	public ImageIcon getCheckBoxSmallIcon() {
		return checkBoxSmallIcon;
	}
	
	public ImageIcon getCheckboxSmallSelectedIcon() {
		return checkboxSmallSelectedIcon;
	}
	
	public ImageIcon getCheckboxSmallPressedIcon() {
		return checkboxSmallPressedIcon;
	}
	
	public ImageIcon getCheckboxSmallDisabledSelectedIcon() {
		return checkboxSmallDisabledSelectedIcon;
	}
	
	public ImageIcon getCheckboxNeitherIcon() {
		return checkboxNeitherIcon;
	}
	
	public ImageIcon getCheckboxPressedNeitherIcon() {
		return checkboxPressedNeitherIcon;
	}
	
	public ImageIcon getCheckboxDisabledNeitherIcon() {
		return checkboxDisabledNeitherIcon;
	}
	
	public ImageIcon getCheckboxSmallNeitherIcon() {
		return checkboxSmallNeitherIcon;
	}
	
	public ImageIcon getCheckboxSmallPressedNeitherIcon() {
		return checkboxSmallPressedNeitherIcon;
	}
	
	public ImageIcon getCheckboxSmallDisabledNeitherIcon() {
		return checkboxSmallDisabledNeitherIcon;
	}
	
	public ImageIcon getRadioButtonDisabledIcon() {
		return radioButtonDisabledIcon;
	}
	
	public ImageIcon getRadioButtonIcon() {
		return radioButtonIcon;
	}
	
	public ImageIcon getRadioButtonSelectedIcon() {
		return radioButtonSelectedIcon;
	}
	
	public ImageIcon getRadioButtonPressedIcon() {
		return radioButtonPressedIcon;
	}
	
	public ImageIcon getRadioButtonDisabledSelectedIcon() {
		return radioButtonDisabledSelectedIcon;
	}
	
	public ImageIcon getSpinnerUpArrowButtonIcon() {
		return spinnerUpArrowButtonIcon;
	}
	
	public ImageIcon getSpinnerUpArrowDisabledIcon() {
		return spinnerUpArrowDisabledIcon;
	}
	
	public ImageIcon getSpinnerUpArrowPressedIcon() {
		return spinnerUpArrowPressedIcon;
	}
	
	public ImageIcon getSpinnerDownArrowButtonIcon() {
		return spinnerDownArrowButtonIcon;
	}
	
	public ImageIcon getSpinnerDownArrowDisabledIcon() {
		return spinnerDownArrowDisabledIcon;
	}
	
	public ImageIcon getSpinnerDownArrowPressedIcon() {
		return spinnerDownArrowPressedIcon;
	}
	
	public ImageIcon getDetailsViewIcon() {
		return detailsViewIcon;
	}
	
	public ImageIcon getDirectoryIcon() {
		return directoryIcon;
	}
	
	public ImageIcon getHomeFolderIcon() {
		return homeFolderIcon;
	}
	
	public ImageIcon getListViewIcon() {
		return listViewIcon;
	}
	
	public ImageIcon getNewFolderIcon() {
		return newFolderIcon;
	}
	
	public ImageIcon getUpFolderIcon() {
		return upFolderIcon;
	}
	
	/**
	 * Runs in two passes. First every field receives an empty ImageIcon. Then each gets its image
	 * from a throwaway ImageIcon built with getClass().getResource and an absolute path, which
	 * resolves against the classpath root rather than this package. The ImageIcon(URL) constructor
	 * waits until the image data is loaded, so once this method returns each icon already knows
	 * its width and height. Only the image is copied over, not the throwaway's description, so
	 * getDescription on these icons stays null.
	 */
	private void initComponents() {
		
		// Create icon components
		
		checkBoxDisabledIcon = new ImageIcon();
		// Empty placeholders report -1 for width and height until setImage later in this method
		// gives them an image.
		checkBoxIcon = new ImageIcon();
		checkboxSelectedIcon = new ImageIcon();
		checkboxPressedIcon = new ImageIcon();
		checkboxDisabledSelectedIcon = new ImageIcon();
		
		checkBoxSmallDisabledIcon = new ImageIcon();
		checkBoxSmallIcon = new ImageIcon();
		checkboxSmallSelectedIcon = new ImageIcon();
		checkboxSmallPressedIcon = new ImageIcon();
		checkboxSmallDisabledSelectedIcon = new ImageIcon();
		
		// Six Neither placeholders, one for each Neither field and image loaded below.
		checkboxNeitherIcon = new ImageIcon();
		checkboxPressedNeitherIcon = new ImageIcon();
		checkboxDisabledNeitherIcon = new ImageIcon();
		checkboxSmallNeitherIcon = new ImageIcon();
		checkboxSmallPressedNeitherIcon = new ImageIcon();
		checkboxSmallDisabledNeitherIcon = new ImageIcon();
		
		radioButtonDisabledIcon = new ImageIcon();
		radioButtonIcon = new ImageIcon();
		radioButtonSelectedIcon = new ImageIcon();
		radioButtonPressedIcon = new ImageIcon();
		radioButtonDisabledSelectedIcon = new ImageIcon();
		
		// Spinner placeholders. Like all the others, they later receive an image through setImage
		// and are never swapped for new objects.
		spinnerUpArrowButtonIcon = new ImageIcon();
		spinnerUpArrowDisabledIcon = new ImageIcon();
		spinnerUpArrowPressedIcon = new ImageIcon();
		spinnerDownArrowButtonIcon = new ImageIcon();
		spinnerDownArrowDisabledIcon = new ImageIcon();
		spinnerDownArrowPressedIcon = new ImageIcon();
		
		detailsViewIcon = new ImageIcon();
		directoryIcon = new ImageIcon();
		homeFolderIcon = new ImageIcon();
		listViewIcon = new ImageIcon();
		newFolderIcon = new ImageIcon();
		// This is the last placeholder, so from here on all 33 fields are non-null, and the loads
		// that follow only call setImage on them.
		upFolderIcon = new ImageIcon();
		
		
		//---- checkBoxDisabledIcon ----
		checkBoxDisabledIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxDisabledIcon.png")).getImage());
		
		//---- checkBoxIcon ----
		checkBoxIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxIcon.png")).getImage());
		
		//---- checkboxSelectedIcon ----
		checkboxSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSelectedIcon.png")).getImage());
		
		//---- checkboxPressedIcon ----
		checkboxPressedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxPressedIcon.png")).getImage());
		
		//---- checkboxDisabledSelectedIcon ----
		checkboxDisabledSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxDisabledSelectedIcon.png")).getImage());
		
		
		//---- checkBoxSmallDisabledIcon ----
		checkBoxSmallDisabledIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallDisabledIcon.png")).getImage());
		
		//---- checkBoxSmallIcon ----
		checkBoxSmallIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallIcon.png")).getImage());
		
		//---- checkboxSmallSelectedIcon ----
		checkboxSmallSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallSelectedIcon.png")).getImage());
		
		//---- checkboxSmallPressedIcon ----
		checkboxSmallPressedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallPressedIcon.png")).getImage());
		
		//---- checkboxSmallDisabledSelectedIcon ----
		checkboxSmallDisabledSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallDisabledSelectedIcon.png")).getImage());
		
		//---- checkboxNeitherIcon ----
		checkboxNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxNeitherIcon.png")).getImage());
		
		//---- checkboxPressedNeitherIcon ----
		checkboxPressedNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxPressedNeitherIcon.png")).getImage());
		
		//---- checkboxDisabledNeitherIcon ----
		checkboxDisabledNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxDisabledNeitherIcon.png")).getImage());
		
		//---- checkboxSmallNeitherIcon ----
		checkboxSmallNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallNeitherIcon.png")).getImage());
		
		//---- checkboxSmallPressedNeitherIcon ----
		checkboxSmallPressedNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallPressedNeitherIcon.png")).getImage());
		
		//---- checkboxSmallDisabledNeitherIcon ----
		checkboxSmallDisabledNeitherIcon.setImage(new ImageIcon(getClass().getResource("/images/CheckboxSmallDisabledNeitherIcon.png")).getImage());
		
		
		//---- radioButtonDisabledIcon ----
		radioButtonDisabledIcon.setImage(new ImageIcon(getClass().getResource("/images/RadioButtonDisabledIcon.png")).getImage());
		
		//---- radioButtonIcon ----
		radioButtonIcon.setImage(new ImageIcon(getClass().getResource("/images/RadioButtonIcon.png")).getImage());
		
		//---- radioButtonSelectedIcon ----
		radioButtonSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/RadioButtonSelectedIcon.png")).getImage());
		
		//---- radioButtonPressedIcon ----
		radioButtonPressedIcon.setImage(new ImageIcon(getClass().getResource("/images/RadioButtonPressedIcon.png")).getImage());
		
		//---- radioButtonDisabledSelectedIcon ----
		radioButtonDisabledSelectedIcon.setImage(new ImageIcon(getClass().getResource("/images/RadioButtonDisabledSelectedIcon.png")).getImage());
		
		
		//---- spinnerUpArrowButtonIcon ----
		spinnerUpArrowButtonIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowIcon.png")).getImage());
		
		//---- spinnerUpArrowDisabledIcon ----
		spinnerUpArrowDisabledIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowDisabledIcon.png")).getImage());
		
		//---- spinnerUpArrowPressedIcon ----
		spinnerUpArrowPressedIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowPressedIcon.png")).getImage());
		
		//---- spinnerDownArrowButtonIcon ---
		spinnerDownArrowButtonIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowIcon.png")).getImage());
		
		//---- spinnerDownArrowDisabledIcon ----
		spinnerDownArrowDisabledIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowDisabledIcon.png")).getImage());
		
		//---- spinnerDownArrowPressedIcon ----
		spinnerDownArrowPressedIcon.setImage(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowPressedIcon.png")).getImage());
		
		
		//---- detailsViewIcon ----
		detailsViewIcon.setImage(new ImageIcon(getClass().getResource("/images/DetailsView.png")).getImage());
		
		//---- directoryIcon ----
		directoryIcon.setImage(new ImageIcon(getClass().getResource("/images/Directory.png")).getImage());
		
		//---- homeFolderIcon ----
		homeFolderIcon.setImage(new ImageIcon(getClass().getResource("/images/HomeFolder.png")).getImage());
		
		//---- listViewIcon ----
		listViewIcon.setImage(new ImageIcon(getClass().getResource("/images/ListView.png")).getImage());
		
		//---- newFolderIcon ----
		newFolderIcon.setImage(new ImageIcon(getClass().getResource("/images/NewFolder.png")).getImage());
		
		//---- upFolderIcon ----
		upFolderIcon.setImage(new ImageIcon(getClass().getResource("/images/UpFolder.png")).getImage());
		
		
	}
}
