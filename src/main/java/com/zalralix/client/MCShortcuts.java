package com.zalralix.client;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.MDialogList;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MUncheckedExternalError;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import jaxb.shortcuts.Shortcuts;

import org.xml.sax.SAXException;

/**
 * MCShortcuts provides access to shortcut definitions for the Zalralix
 * client. Shortcuts are either user-defined or dynamic. A shortcut is
 * defined as a key stroke combination and a reference to either
 * a dialog, a report, or a dialog action.
 * <p>
 * The class supports notification of changes in the set of shortcut
 * definitions.
 * 
 */
public class MCShortcuts extends MShortcuts {

  // =========================================================================
  // Private data
  // =========================================================================

  private final MListenerSupport listeners = new MListenerSupport(new MListenerSupport.Fire() {
    @Override
    public void changed(Object listener, Object event) {
      ((ChangeListener)listener).stateChanged((ChangeEvent)event);
    }
  });

  @Override
  public void addListener(ChangeListener listener) {
    listeners.addListener(listener);
  }

  @Override
  public void removeListener(ChangeListener listener) {
    // Removing a listener that was never added fails the runtime assertion.
    MDebugUtils.rt_assert(listeners.removeListener(listener), "MCShortcuts.removeListener: Unknown listener");
  }

  // =========================================================================
  // Internal methods
  // =========================================================================

  @Override
  public void shortcutsChanged() {
    // Every registered listener receives one ChangeEvent whose source is this instance.
    listeners.fireChanged(new ChangeEvent(this));
  }

  /**
   * Each call replaces the static instance, so shortcuts and listeners held by an earlier instance
   * are no longer reachable through it.
   */
  public static MShortcuts makeInstance() {
    // make a real instance of MShortcuts
    instance = new MCShortcuts();
    return instance;
  }

  // ================================================================
  // DialogShortcut
  // ================================================================

  public static class DialogShortcut extends Shortcut {
    private final String dialogName; // The name of the dialog to be displayed by the action

    public String getDialogName() {
      return dialogName;
    }

    // =========================================================================
    // Internal methods
    // =========================================================================

    /**
     * Utility to decide whether the dialog is a card/card table or a parameter dialog
     */
    private static MGlobalDataModel.MDialogProperties MakeDialogProperties(MDialogList list, String name)
        throws MExternalError
    {
      MGlobalDataModel.MDialogProperties result;
      // Card/card table is tested first, so a name that is also a parameter dialog gets card
      // properties. A name that is neither throws.
      if(list.isDialog(name)) {
        result = new MGlobalDataModel.MCardOrCardTableDialogProperties();
      } else if(list.isParameterDialog(name)) {
        result = new MGlobalDataModel.MParameterDialogProperties();
      } else {
        throw new MExternalError("Name '" + name + "' in shortcut refers to an entity which is not a dialog");
      }
      return result;
    }

    /**
     * Constructor for DialogShortcut
     * 
     * @param shortcutKey The key stroke used to activate this shortcut.
     * @param dialogName The name of the dialog to display on activation.
     */

    public DialogShortcut(KeyStroke shortcutKey, String dialogName) {
      // No action yet. makeAction builds it on first use and caches it.
      super(shortcutKey, null);
      this.dialogName = dialogName;
    }

    @Override
    public Action makeAction(Object handler)
        throws MExternalError
    {
      final Action result;
      // The action is built once and reused. The handler is only consulted on that first call, and
      // the dialog kind is resolved then, so an unknown dialog name throws here and not when the
      // key is pressed.
      if(getAction() == null) {
        assert handler != null : "Missing action handler for dialog shortcut action";
        // The handler must be an MJMain, because the action opens dialogs through it.
        assert handler instanceof MJMain : "Action handler for dialog shortcut must be of type 'MJMain'";
        final MJMain mainHandler = (MJMain)handler;
        final MGlobalDataModel globalDM = mainHandler.getGlobalDataModel();
        final MDialogList dialogList = globalDM.getDialogList();
        final MGlobalDataModel.MDialogProperties dialogProperties = MCShortcuts.DialogShortcut.MakeDialogProperties(dialogList,
            getDialogName());
        result = new AbstractAction() {

          @Override
          public void actionPerformed(ActionEvent e) {
            // actionPerformed cannot throw checked exceptions, so failures to open the dialog are
            // handed to MClientGlobals instead of propagating.
            try {
              mainHandler.openDialogInFrame(dialogName, "", dialogProperties,
                  true, false);
            } catch(NotLoggedInException e1) {
              MClientGlobals.caughtException(e1);
            } catch(MExternalError e1) {
              MClientGlobals.caughtException(e1);
            }
          }

          @Override
          public String toString() {
            return "DialogAction(" + dialogName + ")";
          }
        };
        setAction(result);
      } else {
        result = getAction();
      }
      return result;
    }

  }

  // ================================================================
  // ReportShortcut
  // ================================================================

  public static class ReportShortcut extends Shortcut {
    private final String templateId; // The name of the report

    public String getTemplateId() {
      return templateId;
    }

    // =========================================================================
    // Internal methods
    // =========================================================================

    /**
     * Constructor for ReportShortcut
     * 
     * @param shortcutKey The key stroke used to activate this shortcut.
     * @param templateId The report template id.
     */

    public ReportShortcut(KeyStroke shortcutKey, String templateId) {
      super(shortcutKey, null);
      this.templateId = templateId;
    }

  }

  // ================================================================
  // DialogActionShortcut
  // ================================================================

  public static class DialogActionShortcut extends Shortcut {
    private final String actionName; // The name of the action

    public String getActionName() {
      return actionName;
    }

    // =========================================================================
    // Internal methods
    // =========================================================================

    /**
     * Constructor for DialogActionShortcut
     * 
     * @param shortcutKey The key stroke used to activate this shortcut.
     * @param actionName The dialog action
     */

    public DialogActionShortcut(KeyStroke shortcutKey, String actionName) {
      super(shortcutKey, null);
      this.actionName = actionName;
    }
  }

  // ================================================================
  // DynamicShortcuts
  // ================================================================

  private static class CDynamicShortcutGroup implements MShortcuts.ShortcutGroup {
    /**
     * Shortcuts are keyed by memo, so a shortcut with a null memo is rejected by
     * ConcurrentHashMap. Iteration is weakly consistent and never throws
     * ConcurrentModificationException.
     */
    private Map<String, Shortcut> shortcuts = new ConcurrentHashMap<String, Shortcut>();
    private Collection<Shortcut> c = null; // values() of hashmap: does not need to be synchronized (thread safe)

    /**
     * Size of the dynamic shortcut group.
     * 
     * @return The size
     */
    @Override
    public int size() {
      return shortcuts.size();
    }

    /**
     * Clears this group of shortcuts.
     */
    @Override
    public void clear() {
      shortcuts.clear();
    }

    /**
     * Returns an iterator to the shortcuts in this group using the natural
     * order of the shortcuts in this group.
     * 
     * @return The iterator
     */
    @Override
    public Iterator<Shortcut> iterator() {
      // values() is a live view of the map, so caching it once still reflects later puts and
      // clears.
      if(c == null) {
        c = shortcuts.values();
      }
      return c.iterator();
    }

    /**
     * Gets the dynamic shortcut identified by the memo else null if no
     * shortcut with the specified memo exists.
     * 
     * @param memo The memo to look for.
     * @return The shortcut with the given memo or null.
     */
    public Shortcut get(String memo) {
      return shortcuts.get(memo);
    }

    /**
     * Puts the shortcut into the collection. If the shortcut exists with
     * the given memo, then it is overridden.
     * 
     * @param shortcut The shortcut to add.
     */

    public void put(Shortcut shortcut) {
      // A second shortcut with the same memo replaces the first.
      shortcuts.put(shortcut.getMemo(), shortcut);
    }
  }

  private static class CUserDefinedShortcutGroup extends CDynamicShortcutGroup {

    private CUserDefinedShortcutGroup() {
      super();
    }

    /**
     * Looks up a dialog shortcut for the given dialog name. If no such
     * shortcut is defined, null is returned. This case is the default
     * in that no error or warning is issued.
     * 
     * @param dialogName The name of the dialog to look for.
     * @return The shortcut or null.
     */
    public Shortcut findDialogShortcut(String dialogName) {
      for(Iterator<Shortcut> it = iterator(); it.hasNext();) {
        Shortcut shortcut = it.next();
        if(shortcut instanceof DialogShortcut) {
          if(dialogName.compareTo(((DialogShortcut)shortcut).getDialogName()) == 0) {
            return shortcut;
          }
        }
      }
      return null;
    }

    /**
     * Looks up a report shortcut for the given report name. If no such
     * shortcut is defined, null is returned. This case is the default
     * in that no error or warning is issued.
     * 
     * @param templateId The name of the report to look for.
     * @return The shortcut or null.
     */
    public Shortcut findReportShortcut(String templateId) {
      for(Iterator<Shortcut> it = iterator(); it.hasNext();) {
        Shortcut shortcut = it.next();
        if(shortcut instanceof ReportShortcut) {
          // Report template ids match ignoring case.
          if(templateId.compareToIgnoreCase(((ReportShortcut)shortcut).getTemplateId()) == 0) {
            return shortcut;
          }
        }
      }
      return null;
    }

    /**
     * Looks up a dialog action shortcut.
     * 
     * @param actionName the name of the action to look for
     * @return the shortcut or null
     */
    public Shortcut findActionShortcut(String actionName) {
      assert actionName != null : "MShortcuts.findActionShortcut: actionName may not be null";
      for(Iterator<Shortcut> it = iterator(); it.hasNext();) {
        Shortcut shortcut = it.next();
        if(shortcut instanceof DialogActionShortcut) {
          // Action names match ignoring case.
          if(actionName.compareToIgnoreCase(((DialogActionShortcut)shortcut).getActionName()) == 0) {
            return shortcut;
          }
        }
      }
      return null;

    }

    /**
     * Yields only the shortcuts that match. hasNext advances the underlying iterator and holds the
     * found element, so calling hasNext repeatedly does not skip elements.
     */
    private abstract class SelectiveIterator implements Iterator<Shortcut> {
      private Iterator<Shortcut> it = CUserDefinedShortcutGroup.this.iterator();
      private Shortcut cachedShortcut = null;

      protected abstract boolean match(Shortcut shortcut);

      @Override
      public boolean hasNext() {
        if(cachedShortcut != null) {
          return true;
        }
        while(it.hasNext()) {
          cachedShortcut = it.next();
          if(match(cachedShortcut)) {
            return true;
          }
        }
        cachedShortcut = null;
        return false;
      }

      @Override
      public MShortcuts.Shortcut next() {
        if(hasNext()) {
          Shortcut result = cachedShortcut;
          cachedShortcut = null;
          return result;
        } else {
          throw new NoSuchElementException();
        }
      }

      @Override
      public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
      }
    }

    public Iterator<Shortcut> iteratorToDialogShortcuts() {
      return new SelectiveIterator() {
        @Override
        protected boolean match(Shortcut shortcut) {
          return shortcut instanceof DialogShortcut;
        }
      };
    }

    public Iterator<Shortcut> iteratorToReportShortcuts() {
      return new SelectiveIterator() {
        @Override
        protected boolean match(Shortcut shortcut) {
          return shortcut instanceof ReportShortcut;
        }
      };
    }

    public Iterator<Shortcut> iteratorToActionShortcuts() {
      return new SelectiveIterator() {
        @Override
        protected boolean match(Shortcut shortcut) {
          return shortcut instanceof DialogActionShortcut;
        }
      };
    }
  }

  /**
   * Shortcuts defined by the user.
   */
  private CUserDefinedShortcutGroup userDefinedShortcuts = new CUserDefinedShortcutGroup();

  @Override
  public MShortcuts.ShortcutGroup getUserDefinedShortcuts() {
    return userDefinedShortcuts;
  }

  @Override
  public void addUserDefinedShortcut(Shortcut shortcut) {
    userDefinedShortcuts.put(shortcut);
  }

  private CDynamicShortcutGroup dynamicShortcuts = new CDynamicShortcutGroup();

  @Override
  public MShortcuts.ShortcutGroup getDynamicShortcuts() {
    return dynamicShortcuts;
  }

  @Override
  public void addDynamicShortcut(Shortcut shortcut) {
    dynamicShortcuts.put(shortcut);
  }

  @Override
  public void clearDynamicShortcuts() {
    dynamicShortcuts.clear();
  }

  /**
   * Yields every dynamic shortcut first, then user-defined ones whose memo is not held by a
   * dynamic shortcut, so a dynamic shortcut hides a user-defined one with the same memo. The
   * dynamic part is not filtered by the user-defined iterator's selection.
   */
  private abstract class MergedShortcutIterator implements Iterator<Shortcut> {

    private final Iterator<Shortcut> standardShortcutsIterator = dynamicShortcuts.iterator();
    private final Iterator<Shortcut> userDefinedShortcutsIterator = getUserDefinedShortcutsIterator();
    private Shortcut cachedUserShortcut = null;

    protected abstract Iterator<Shortcut> getUserDefinedShortcutsIterator();

    @Override
    public boolean hasNext() {
      // Handles the contingency where iterator has more elements
      if(standardShortcutsIterator.hasNext()) {
        return true;
      }
      // Make sure to cache any found shortcut
      if(cachedUserShortcut == null) {
        while(userDefinedShortcutsIterator.hasNext()) {
          cachedUserShortcut = userDefinedShortcutsIterator.next();
          // The check is against the current dynamic map, not a snapshot taken when the iterator
          // was created.
          if(dynamicShortcuts.get(cachedUserShortcut.getMemo()) == null) {
            return true;
          }
        }
        cachedUserShortcut = null;
        return false;
      } else {
        return true;
      }
    }

    @Override
    public Shortcut next() {
      if(!hasNext()) {
        throw new NoSuchElementException();
      } else if(standardShortcutsIterator.hasNext()) {
        return standardShortcutsIterator.next();
      } else {
        Shortcut result;
        if(cachedUserShortcut != null) {
          result = cachedUserShortcut;
          cachedUserShortcut = null;
        } else {
          do {
            result = userDefinedShortcutsIterator.next();
          } while(dynamicShortcuts.get(result.getMemo()) != null);
        }
        return result;
      }
    }

    @Override
    public void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public Iterator<Shortcut> iterator() {
    return new MergedShortcutIterator() {
      @Override
      protected Iterator<Shortcut> getUserDefinedShortcutsIterator() {
        return userDefinedShortcuts.iterator();
      }
    };
  }

  @Override
  public Iterator<Shortcut> iteratorToAllDialogShortcuts() {
    // User-defined dialog shortcuts only, with no dynamic shortcuts merged in and none hidden by
    // memo.
    return userDefinedShortcuts.iteratorToDialogShortcuts();
  }

  @Override
  public Iterator<Shortcut> iteratorToDialogShortcuts() {
    return new MergedShortcutIterator() {
      @Override
      protected Iterator<Shortcut> getUserDefinedShortcutsIterator() {
        return userDefinedShortcuts.iteratorToDialogShortcuts();
      }
    };
  }

  @Override
  public Iterator<Shortcut> iteratorToAllReportShortcuts() {
    // User-defined report shortcuts only, with no dynamic shortcuts merged in and none hidden by
    // memo.
    return userDefinedShortcuts.iteratorToReportShortcuts();
  }

  @Override
  public Iterator<Shortcut> iteratorToReportShortcuts() {
    return new MergedShortcutIterator() {
      @Override
      protected Iterator<Shortcut> getUserDefinedShortcutsIterator() {
        return userDefinedShortcuts.iteratorToReportShortcuts();
      }
    };
  }

  @Override
  public Iterator<Shortcut> iteratorToDynamicShortcuts() {
    return dynamicShortcuts.iterator();
  }

  @Override
  public Shortcut findDialogShortcut(String dialogName) {
    return userDefinedShortcuts.findDialogShortcut(dialogName);
  }

  @Override
  public Shortcut findReportShortcut(String templateId) {
    return userDefinedShortcuts.findReportShortcut(templateId);
  }

  @Override
  public Shortcut findActionShortcut(String actionName) {
    return userDefinedShortcuts.findActionShortcut(actionName);
  }

  public static MShortcuts parse(Reader shortcutsStream, Reader schemaStream, MDialogList dl)
      throws MExternalError
  {
    // Replaces the shared instance before anything is read, so even a null stream or a failed
    // parse leaves a fresh, empty instance installed.
    MShortcuts result = makeInstance();
    if(shortcutsStream != null) {
      try {
        JAXBContext jc = JAXBContext.newInstance("jaxb.shortcuts");
        Unmarshaller u = jc.createUnmarshaller();
        ValidationEventHandler eventHandler = new ValidationEventHandler() {

          @Override
          public boolean handleEvent(ValidationEvent event) {
            // Severities above WARNING (ERROR and FATAL_ERROR) abort parsing with an unchecked
            // error, and warnings are let through by returning true. The manual handleEvent calls
            // below rely on this throw to stop processing a bad entry.
            if(event.getSeverity() > ValidationEvent.WARNING) {
              throw new MUncheckedExternalError("Error reading shortcuts from server: " + event.getMessage());
            }
            return true;
          }
        };
        u.setEventHandler(eventHandler);

        // The schema is optional. Without it, only JAXB's own unmarshalling checks apply.
        if(schemaStream != null) {
          u.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(schemaStream)));
        }

        jaxb.shortcuts.Shortcuts shortcutsList = null;
        try {
          shortcutsList = (jaxb.shortcuts.Shortcuts)u.unmarshal(shortcutsStream);
        } catch(NullPointerException e) {
          throw new MExternalError("Invalid shortcut XML document");
        }

        List<Shortcuts.Shortcut> shortcuts = shortcutsList.getShortcut();
        for(int i = 0; i < shortcuts.size(); i++) {
          Shortcuts.Shortcut shortcut = shortcuts.get(i);
          // Create key stroke
          String shortcutKey = shortcut.getKey();
          // The key must be exactly one character, e.g. "S". Null, "" or "F1" are reported as an
          // error, and since ERROR throws, charAt below is never reached with a bad key.
          if(shortcutKey == null || shortcutKey.length() != 1) {
            eventHandler.handleEvent(new ValidationEventImpl(
                ValidationEvent.ERROR,
                "Invalid or missing key in shortcut",
                new ValidationEventLocatorImpl()));
          }
          char ch = Character.toUpperCase(shortcutKey.charAt(0));
          // A missing (null) SHIFT, CTRL or ALT flag counts as not pressed. For example,
          // SHIFT=true, CTRL=null and ALT=true give SHIFT_DOWN_MASK | ALT_DOWN_MASK.
          int modifiers = (((shortcut.isSHIFT() != null) && (shortcut.isSHIFT().booleanValue()) ? InputEvent.SHIFT_DOWN_MASK : 0) |
    (((shortcut.isCTRL() != null) && (shortcut.isCTRL().booleanValue()) ? InputEvent.CTRL_DOWN_MASK : 0)) |
    (((shortcut.isALT() != null) && (shortcut.isALT().booleanValue())) ? InputEvent.ALT_DOWN_MASK : 0));

          // Create shortcut object
          String dialogName;
          // Targets are checked in the order Dialog, Report, Action. If an entry names several,
          // only the first one found is used and the rest are ignored.
          if((dialogName = shortcut.getDialog()) != null) {
            // With a dialog list, a name that is neither a dialog nor a parameter dialog is
            // dropped silently rather than reported. With no list (null), every name is accepted.
            if(dl == null || dl.isDialog(dialogName) || dl.isParameterDialog(dialogName)) {
              Shortcut dshortcut = new DialogShortcut(KeyStroke.getKeyStroke(ch, modifiers), dialogName);
              result.addUserDefinedShortcut(dshortcut);
            }
          } else {
            String reportName;
            if((reportName = shortcut.getReport()) != null) {
              Shortcut rshortcut = new ReportShortcut(KeyStroke.getKeyStroke(ch, modifiers), reportName);
              result.addUserDefinedShortcut(rshortcut);
            } else {
              String actionName;
              if((actionName = shortcut.getAction()) != null) {
                Shortcut ashortcut = new DialogActionShortcut(KeyStroke.getKeyStroke(ch, modifiers), actionName);
                result.addUserDefinedShortcut(ashortcut);
              } else {
                // An entry with no target always ends parsing here, because an ERROR event throws.
                eventHandler.handleEvent(new ValidationEventImpl(
                    ValidationEvent.ERROR,
                    "Error in shortcut '" + KeyStroke.getKeyStroke(ch, modifiers).toString() + "': One of the following targets must be specified: 'Dialog', 'Action', 'Report'",
                    new ValidationEventLocatorImpl()));
              }
            }
          }
        }
      } catch(JAXBException e) {
        // Both of these are treated as internal errors, whereas bad document content surfaces as
        // MExternalError or MUncheckedExternalError.
        throw new MInternalError("Could not create shortcut XML unmarshaller", e);
      } catch(SAXException e) {
        throw new MInternalError("Could not parse shortcut XML schema", e);
      }
    }

    return result;
  }

  private static SAXParserFactory getSaxParserFactory() {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    setSchema(factory);
    return factory;
  }

  private static void setSchema(SAXParserFactory factory) {
  }
}
