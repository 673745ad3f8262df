package jaxb.shortcuts;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registered with JAXB so it can find the factory methods for Shortcuts and its nested Shortcut
 * type.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: jaxb.shortcuts
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Shortcuts}
     * 
     */
    public Shortcuts createShortcuts() {
        return new Shortcuts();
    }

    /**
     * Create an instance of {@link Shortcuts.Shortcut }
     * 
     */
    public Shortcuts.Shortcut createShortcutsShortcut() {
        return new Shortcuts.Shortcut();
    }

}
