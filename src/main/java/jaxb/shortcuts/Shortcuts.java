/*
 * Binds a shortcuts root element to a live list of Shortcut entries, each holding a required Key
 * attribute, optional SHIFT, CTRL and ALT flags and optional Report, Dialog and Action strings.
 * Both classes implement the Equals, CopyTo and ToString contracts by passing each property, with
 * a locator path from LocatorUtils.property, to a strategy object; the plain equals, clone, copyTo
 * and toString overrides supply the JAXB default strategy and null locators. The outer list is
 * created lazily by getShortcut, which equals, appendFields and the with methods go through, and
 * the with methods mutate in place and return this.
 */
package jaxb.shortcuts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Field access makes JAXB read and write the fields directly rather than through the getters, and
 * the empty type name marks the type as anonymous, matching a root element declared with an inline
 * type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "shortcut"
})
@XmlRootElement(name = "shortcuts")
public class Shortcuts implements Cloneable, CopyTo, Equals, ToString
{

    // Null until getShortcut or the list constructor sets it; each child element named shortcut
    // unmarshals into one entry, kept in document order.
    protected List<Shortcuts.Shortcut> shortcut;

    // JAXB needs a no-argument constructor to create instances while unmarshalling; the list stays
    // null until first accessed.
    public Shortcuts() {
    }

    // Keeps the given list object itself, so later changes through either reference are seen by
    // both; a null argument leaves creation to getShortcut.
    public Shortcuts(List<Shortcuts.Shortcut> shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Gets the value of the shortcut property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shortcut property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShortcut().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Shortcuts.Shortcut }
     * 
     * 
     */
    public List<Shortcuts.Shortcut> getShortcut() {
        // Lazy creation means callers never get null: the first call, even from equals or
        // toString, installs an empty ArrayList.
        if (shortcut == null) {
            shortcut = new ArrayList<Shortcuts.Shortcut>();
        }
        return this.shortcut;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so a null argument or an object of another class yields false
        // before the identity check.
        if (!(object instanceof Shortcuts)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Shortcuts that = ((Shortcuts) object);
        {
            List<Shortcuts.Shortcut> lhsShortcut;
            // Both sides are read through getShortcut, so an instance whose list was never created
            // compares as an empty list: two new Shortcuts objects are equal, and both gain an
            // empty list as a side effect.
            lhsShortcut = this.getShortcut();
            List<Shortcuts.Shortcut> rhsShortcut;
            rhsShortcut = that.getShortcut();
            // The locator path gains a shortcut segment under each root locator, so nested
            // comparisons receive a path naming this property; the element-by-element comparison
            // is left to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shortcut", lhsShortcut), LocatorUtils.property(thatLocator, "shortcut", rhsShortcut), lhsShortcut, rhsShortcut)) {
                return false;
            }
        }
        return true;
    }

    @Override
	public boolean equals(Object object) {
        // Null locators make this object the root of the path handed to the strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
	public Object clone() {
        // Copies into a new Shortcuts from createNewInstance instead of calling Object.clone, so
        // no CloneNotSupportedException can arise and the result's list is freshly built by
        // copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Same as the three-argument form with the default JAXB copy strategy and no locator.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target makes a new instance; a non-null target is filled and returned as is, and
        // a target that is not a Shortcuts is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Shortcuts) {
            final Shortcuts copy = ((Shortcuts) draftCopy);
            // Only a non-empty source list is copied; a null or empty one resets the target's
            // field to null, which getShortcut later turns into an empty list.
            if ((this.shortcut != null)&&(!this.shortcut.isEmpty())) {
                List<Shortcuts.Shortcut> sourceShortcut;
                sourceShortcut = (this.shortcut != null&&!this.shortcut.isEmpty()?this.getShortcut():null);
                // The strategy returns the copied list as Object, hence the unchecked cast.
                @SuppressWarnings("unchecked")
                List<Shortcuts.Shortcut> copyShortcut = ((List<Shortcuts.Shortcut> ) strategy.copy(LocatorUtils.property(locator, "shortcut", sourceShortcut), sourceShortcut));
                // Clearing the field first makes getShortcut allocate a new ArrayList owned by the
                // copy, so the list object the strategy returned is not shared and any entries the
                // target held are dropped. For example, copying a source with 2 entries into a
                // target holding 5 leaves the target with exactly the 2 copied entries.
                copy.shortcut = null;
                List<Shortcuts.Shortcut> uniqueShortcutl = copy.getShortcut();
                uniqueShortcutl.addAll(copyShortcut);
            } else {
                copy.shortcut = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank object used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new Shortcuts();
    }

    @Override
	public String toString() {
        // Builds the text with the default JAXB strategy and a null locator, delegating to append.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Start marker, fields, end marker, all written by the strategy into the same buffer,
        // which is returned so nested objects can append into one builder.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<Shortcuts.Shortcut> theShortcut;
            // Uses getShortcut, so a never-filled object prints an empty list rather than null.
            theShortcut = this.getShortcut();
            strategy.appendField(locator, this, "shortcut", buffer, theShortcut);
        }
        return buffer;
    }

    public Shortcuts withShortcut(Shortcuts.Shortcut... values) {
        // A null array is ignored; null elements inside it are passed to add as they are. For
        // example, withShortcut(a, b) on a list [x] gives [x, a, b].
        if (values!= null) {
            for (Shortcuts.Shortcut value: values) {
                getShortcut().add(value);
            }
        }
        return this;
    }

    // A null collection is ignored; otherwise all elements are appended in the collection's
    // iteration order.
    public Shortcuts withShortcut(Collection<Shortcuts.Shortcut> values) {
        if (values!= null) {
            getShortcut().addAll(values);
        }
        return this;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="Key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="SHIFT" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="CTRL" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="ALT" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="Report" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="Dialog" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="Action" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Shortcut implements Cloneable, CopyTo, Equals, ToString
    {

        /**
         * With field access each of the seven fields maps to the XML attribute of the given name.
         * Only Key is marked required in the binding; the object itself still accepts null for it.
         */
        @XmlAttribute(name = "Key", required = true)
        protected String key;
        /**
         * The three modifier flags are Boolean wrappers, so an absent attribute leaves the field
         * null, which is distinct from false.
         */
        @XmlAttribute(name = "SHIFT")
        protected Boolean shift;
        @XmlAttribute(name = "CTRL")
        protected Boolean ctrl;
        @XmlAttribute(name = "ALT")
        protected Boolean alt;
        /**
         * Report, Dialog and Action are free strings; nothing in this class checks them against
         * each other.
         */
        @XmlAttribute(name = "Report")
        protected String report;
        @XmlAttribute(name = "Dialog")
        protected String dialog;
        @XmlAttribute(name = "Action")
        protected String action;

        /**
         * Required by JAXB for unmarshalling; all seven fields start null.
         */
        public Shortcut() {
        }

        /**
         * Assigns all seven properties in attribute order without checks; any of them may be null.
         */
        public Shortcut(String key, Boolean shift, Boolean ctrl, Boolean alt, String report, String dialog, String action) {
            this.key = key;
            this.shift = shift;
            this.ctrl = ctrl;
            this.alt = alt;
            this.report = report;
            this.dialog = dialog;
            this.action = action;
        }

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the shift property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isSHIFT() {
            // Returns the wrapper, which is null when SHIFT was not given; unboxing it directly,
            // as in if (s.isSHIFT()), throws NullPointerException in that case. The same holds for
            // isCTRL and isALT.
            return shift;
        }

        /**
         * Sets the value of the shift property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setSHIFT(Boolean value) {
            this.shift = value;
        }

        /**
         * Gets the value of the ctrl property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isCTRL() {
            return ctrl;
        }

        /**
         * Sets the value of the ctrl property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setCTRL(Boolean value) {
            this.ctrl = value;
        }

        /**
         * Gets the value of the alt property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isALT() {
            return alt;
        }

        /**
         * Sets the value of the alt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setALT(Boolean value) {
            this.alt = value;
        }

        /**
         * Gets the value of the report property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getReport() {
            return report;
        }

        /**
         * Sets the value of the report property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setReport(String value) {
            this.report = value;
        }

        /**
         * Gets the value of the dialog property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDialog() {
            return dialog;
        }

        /**
         * Sets the value of the dialog property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDialog(String value) {
            this.dialog = value;
        }

        /**
         * Gets the value of the action property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAction() {
            return action;
        }

        /**
         * Sets the value of the action property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAction(String value) {
            this.action = value;
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            // As in the outer class, a null or foreign object gives false before the identity
            // check.
            if (!(object instanceof Shortcuts.Shortcut)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final Shortcuts.Shortcut that = ((Shortcuts.Shortcut) object);
            {
                String lhsKey;
                // Properties are compared in the order key, shift, ctrl, alt, report, dialog,
                // action, and the method returns false at the first mismatch.
                lhsKey = this.getKey();
                String rhsKey;
                rhsKey = that.getKey();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "key", lhsKey), LocatorUtils.property(thatLocator, "key", rhsKey), lhsKey, rhsKey)) {
                    return false;
                }
            }
            {
                Boolean lhsSHIFT;
                lhsSHIFT = this.isSHIFT();
                Boolean rhsSHIFT;
                rhsSHIFT = that.isSHIFT();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "shift", lhsSHIFT), LocatorUtils.property(thatLocator, "shift", rhsSHIFT), lhsSHIFT, rhsSHIFT)) {
                    return false;
                }
            }
            {
                Boolean lhsCTRL;
                lhsCTRL = this.isCTRL();
                Boolean rhsCTRL;
                rhsCTRL = that.isCTRL();
                // For example, two entries that differ only in ctrl pass the key and shift checks
                // and return false here.
                if (!strategy.equals(LocatorUtils.property(thisLocator, "ctrl", lhsCTRL), LocatorUtils.property(thatLocator, "ctrl", rhsCTRL), lhsCTRL, rhsCTRL)) {
                    return false;
                }
            }
            {
                Boolean lhsALT;
                lhsALT = this.isALT();
                Boolean rhsALT;
                rhsALT = that.isALT();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "alt", lhsALT), LocatorUtils.property(thatLocator, "alt", rhsALT), lhsALT, rhsALT)) {
                    return false;
                }
            }
            {
                String lhsReport;
                lhsReport = this.getReport();
                String rhsReport;
                rhsReport = that.getReport();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "report", lhsReport), LocatorUtils.property(thatLocator, "report", rhsReport), lhsReport, rhsReport)) {
                    return false;
                }
            }
            {
                String lhsDialog;
                lhsDialog = this.getDialog();
                String rhsDialog;
                rhsDialog = that.getDialog();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "dialog", lhsDialog), LocatorUtils.property(thatLocator, "dialog", rhsDialog), lhsDialog, rhsDialog)) {
                    return false;
                }
            }
            {
                String lhsAction;
                lhsAction = this.getAction();
                String rhsAction;
                rhsAction = that.getAction();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "action", lhsAction), LocatorUtils.property(thatLocator, "action", rhsAction), lhsAction, rhsAction)) {
                    return false;
                }
            }
            return true;
        }

        @Override
		public boolean equals(Object object) {
            // Default JAXB equality strategy with null root locators.
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        @Override
		public Object clone() {
            // Builds a fresh Shortcut and fills every field from this one through copyTo.
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target yields a new Shortcut; a target of another type is returned unchanged.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof Shortcuts.Shortcut) {
                final Shortcuts.Shortcut copy = ((Shortcuts.Shortcut) draftCopy);
                // Each property follows the same rule: a non-null source value passes through the
                // strategy and is stored with its setter, while a null source value clears the
                // target field directly. Every one of the seven fields is therefore overwritten;
                // for example, copying an entry whose report is null into one whose report is set
                // leaves the target's report null.
                if (this.key != null) {
                    String sourceKey;
                    sourceKey = this.getKey();
                    // The strategy returns Object, so the result is cast back to the property
                    // type.
                    String copyKey = ((String) strategy.copy(LocatorUtils.property(locator, "key", sourceKey), sourceKey));
                    copy.setKey(copyKey);
                } else {
                    copy.key = null;
                }
                if (this.shift != null) {
                    Boolean sourceSHIFT;
                    sourceSHIFT = this.isSHIFT();
                    Boolean copySHIFT = ((Boolean) strategy.copy(LocatorUtils.property(locator, "shift", sourceSHIFT), sourceSHIFT));
                    copy.setSHIFT(copySHIFT);
                } else {
                    copy.shift = null;
                }
                if (this.ctrl != null) {
                    Boolean sourceCTRL;
                    sourceCTRL = this.isCTRL();
                    Boolean copyCTRL = ((Boolean) strategy.copy(LocatorUtils.property(locator, "ctrl", sourceCTRL), sourceCTRL));
                    copy.setCTRL(copyCTRL);
                } else {
                    copy.ctrl = null;
                }
                if (this.alt != null) {
                    Boolean sourceALT;
                    sourceALT = this.isALT();
                    Boolean copyALT = ((Boolean) strategy.copy(LocatorUtils.property(locator, "alt", sourceALT), sourceALT));
                    copy.setALT(copyALT);
                } else {
                    copy.alt = null;
                }
                if (this.report != null) {
                    String sourceReport;
                    sourceReport = this.getReport();
                    String copyReport = ((String) strategy.copy(LocatorUtils.property(locator, "report", sourceReport), sourceReport));
                    copy.setReport(copyReport);
                } else {
                    copy.report = null;
                }
                if (this.dialog != null) {
                    String sourceDialog;
                    sourceDialog = this.getDialog();
                    String copyDialog = ((String) strategy.copy(LocatorUtils.property(locator, "dialog", sourceDialog), sourceDialog));
                    copy.setDialog(copyDialog);
                } else {
                    copy.dialog = null;
                }
                if (this.action != null) {
                    String sourceAction;
                    sourceAction = this.getAction();
                    String copyAction = ((String) strategy.copy(LocatorUtils.property(locator, "action", sourceAction), sourceAction));
                    copy.setAction(copyAction);
                } else {
                    copy.action = null;
                }
            }
            return draftCopy;
        }

        /**
         * Blank entry used by clone and by copyTo when the target is null.
         */
        public Object createNewInstance() {
            return new Shortcuts.Shortcut();
        }

        @Override
		public String toString() {
            // The text form uses the default JAXB strategy and a null root locator.
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        /**
         * All seven fields are appended, nulls included, in the same order that equals compares
         * them.
         */
        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                String theKey;
                theKey = this.getKey();
                strategy.appendField(locator, this, "key", buffer, theKey);
            }
            {
                Boolean theSHIFT;
                theSHIFT = this.isSHIFT();
                strategy.appendField(locator, this, "shift", buffer, theSHIFT);
            }
            {
                Boolean theCTRL;
                theCTRL = this.isCTRL();
                strategy.appendField(locator, this, "ctrl", buffer, theCTRL);
            }
            {
                Boolean theALT;
                theALT = this.isALT();
                strategy.appendField(locator, this, "alt", buffer, theALT);
            }
            {
                String theReport;
                theReport = this.getReport();
                strategy.appendField(locator, this, "report", buffer, theReport);
            }
            {
                String theDialog;
                theDialog = this.getDialog();
                strategy.appendField(locator, this, "dialog", buffer, theDialog);
            }
            {
                String theAction;
                theAction = this.getAction();
                strategy.appendField(locator, this, "action", buffer, theAction);
            }
            return buffer;
        }

        /**
         * Each with method calls its setter and returns this, so an entry can be built in one
         * expression, for example new Shortcuts.Shortcut().withKey("F5").withCTRL(true); passing
         * null clears the property.
         */
        public Shortcuts.Shortcut withKey(String value) {
            setKey(value);
            return this;
        }

        public Shortcuts.Shortcut withSHIFT(Boolean value) {
            setSHIFT(value);
            return this;
        }

        public Shortcuts.Shortcut withCTRL(Boolean value) {
            setCTRL(value);
            return this;
        }

        public Shortcuts.Shortcut withALT(Boolean value) {
            setALT(value);
            return this;
        }

        public Shortcuts.Shortcut withReport(String value) {
            setReport(value);
            return this;
        }

        public Shortcuts.Shortcut withDialog(String value) {
            setDialog(value);
            return this;
        }

        public Shortcuts.Shortcut withAction(String value) {
            setAction(value);
            return this;
        }

    }

}
