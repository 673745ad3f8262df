/*
 * Describes a pane split into two child panes. It extends PaneState with an optional SplitState, a
 * required orientation and two required child PaneState references; because this class is itself a
 * PaneState, a child can be another SplitPaneState, so layouts nest into a tree. Equality, copying
 * and toString each run the superclass's version first, then handle the four fields declared here
 * in propOrder through jaxb2-commons strategy objects. The no-locator forms use the library's
 * default JAXB strategies with null root locators.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>Java class for SplitPaneState complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplitPaneState", propOrder = {
    "splitSplitState",
    "splitPaneOrientation",
    "paneState1",
    "paneState2"
})
public class SplitPaneState
    extends PaneState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Only splitSplitState lacks a required flag. The required flag on the other three shapes the
    // XML schema but is not enforced in Java: the no-arg constructor leaves all four null, and the
    // setters accept null.
    protected SplitState splitSplitState;
    @XmlElement(required = true)
    protected SplitPaneOrientation splitPaneOrientation;
    @XmlElement(required = true)
    protected PaneState paneState1;
    @XmlElement(required = true)
    protected PaneState paneState2;

    /**
     * Default no-arg constructor
     * 
     */
    public SplitPaneState() {
        // Runs PaneState's no-arg constructor and leaves the four local fields null. JAXB needs a
        // no-arg constructor to unmarshal, and createNewInstance uses this one.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public SplitPaneState(final SplitState splitSplitState, final SplitPaneOrientation splitPaneOrientation, final PaneState paneState1, final PaneState paneState2) {
        // The implicit super() call leaves inherited PaneState fields as its no-arg constructor
        // sets them. Only the four local fields are assigned, by reference and without copying,
        // and any of them may be null.
        this.splitSplitState = splitSplitState;
        this.splitPaneOrientation = splitPaneOrientation;
        this.paneState1 = paneState1;
        this.paneState2 = paneState2;
    }

    /**
     * Gets the value of the splitSplitState property.
     * 
     * @return
     *     possible object is
     *     {@link SplitState }
     *     
     */
    public SplitState getSplitSplitState() {
        return splitSplitState;
    }

    /**
     * Sets the value of the splitSplitState property.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitState }
     *     
     */
    public void setSplitSplitState(SplitState value) {
        this.splitSplitState = value;
    }

    /**
     * Gets the value of the splitPaneOrientation property.
     * 
     * @return
     *     possible object is
     *     {@link SplitPaneOrientation }
     *     
     */
    public SplitPaneOrientation getSplitPaneOrientation() {
        return splitPaneOrientation;
    }

    /**
     * Sets the value of the splitPaneOrientation property.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitPaneOrientation }
     *     
     */
    public void setSplitPaneOrientation(SplitPaneOrientation value) {
        this.splitPaneOrientation = value;
    }

    /**
     * Gets the value of the paneState1 property.
     * 
     * @return
     *     possible object is
     *     {@link PaneState }
     *     
     */
    public PaneState getPaneState1() {
        return paneState1;
    }

    /**
     * Sets the value of the paneState1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link PaneState }
     *     
     */
    public void setPaneState1(PaneState value) {
        this.paneState1 = value;
    }

    /**
     * Gets the value of the paneState2 property.
     * 
     * @return
     *     possible object is
     *     {@link PaneState }
     *     
     */
    public PaneState getPaneState2() {
        return paneState2;
    }

    /**
     * Sets the value of the paneState2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link PaneState }
     *     
     */
    public void setPaneState2(PaneState value) {
        this.paneState2 = value;
    }

    // After the type and identity tests, the superclass comparison runs first. An inherited
    // mismatch returns false before any of the four local fields is compared; otherwise the local
    // fields are compared in propOrder until the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SplitPaneState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Both sides are known to be SplitPaneState here, so the superclass sees an argument of
        // its own type and compares the inherited fields.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final SplitPaneState that = ((SplitPaneState) object);
        {
            SplitState lhsSplitSplitState;
            lhsSplitSplitState = this.getSplitSplitState();
            SplitState rhsSplitSplitState;
            rhsSplitSplitState = that.getSplitSplitState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "splitSplitState", lhsSplitSplitState), LocatorUtils.property(thatLocator, "splitSplitState", rhsSplitSplitState), lhsSplitSplitState, rhsSplitSplitState)) {
                return false;
            }
        }
        {
            SplitPaneOrientation lhsSplitPaneOrientation;
            lhsSplitPaneOrientation = this.getSplitPaneOrientation();
            SplitPaneOrientation rhsSplitPaneOrientation;
            rhsSplitPaneOrientation = that.getSplitPaneOrientation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "splitPaneOrientation", lhsSplitPaneOrientation), LocatorUtils.property(thatLocator, "splitPaneOrientation", rhsSplitPaneOrientation), lhsSplitPaneOrientation, rhsSplitPaneOrientation)) {
                return false;
            }
        }
        {
            PaneState lhsPaneState1;
            lhsPaneState1 = this.getPaneState1();
            PaneState rhsPaneState1;
            rhsPaneState1 = that.getPaneState1();
            // The child panes are passed to the strategy as PaneState references, so the strategy,
            // not this class, determines how a nested pane is compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paneState1", lhsPaneState1), LocatorUtils.property(thatLocator, "paneState1", rhsPaneState1), lhsPaneState1, rhsPaneState1)) {
                return false;
            }
        }
        {
            PaneState lhsPaneState2;
            lhsPaneState2 = this.getPaneState2();
            PaneState rhsPaneState2;
            rhsPaneState2 = that.getPaneState2();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paneState2", lhsPaneState2), LocatorUtils.property(thatLocator, "paneState2", rhsPaneState2), lhsPaneState2, rhsPaneState2)) {
                return false;
            }
        }
        // Reached only when the inherited fields and all four local field pairs matched.
        return true;
    }

    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the shared JAXBEqualsStrategy with null root locators, so plain equals compares
        // inherited and local fields rather than references.
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        // Copies into a fresh SplitPaneState from createNewInstance, so the clone keeps this
        // runtime type and receives both inherited and local fields.
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // The target is resolved before the superclass call and passed to it as draftCopy, not the
        // raw target. When the target is null, the superclass therefore writes inherited fields
        // into the same new SplitPaneState that receives the local fields below.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a SplitPaneState receives only what super.copyTo wrote, and the
        // four local fields are skipped.
        if (draftCopy instanceof SplitPaneState) {
            final SplitPaneState copy = ((SplitPaneState) draftCopy);
            // A non-null field is copied through the strategy and stored via the setter; a null
            // field is written as null, so copying onto an existing target clears it. Example: a
            // source with splitSplitState null copied onto a target holding one leaves the
            // target's value null.
            if (this.splitSplitState!= null) {
                SplitState sourceSplitSplitState;
                sourceSplitSplitState = this.getSplitSplitState();
                SplitState copySplitSplitState = ((SplitState) strategy.copy(LocatorUtils.property(locator, "splitSplitState", sourceSplitSplitState), sourceSplitSplitState));
                copy.setSplitSplitState(copySplitSplitState);
            } else {
                copy.splitSplitState = null;
            }
            if (this.splitPaneOrientation!= null) {
                SplitPaneOrientation sourceSplitPaneOrientation;
                sourceSplitPaneOrientation = this.getSplitPaneOrientation();
                SplitPaneOrientation copySplitPaneOrientation = ((SplitPaneOrientation) strategy.copy(LocatorUtils.property(locator, "splitPaneOrientation", sourceSplitPaneOrientation), sourceSplitPaneOrientation));
                copy.setSplitPaneOrientation(copySplitPaneOrientation);
            } else {
                copy.splitPaneOrientation = null;
            }
            if (this.paneState1!= null) {
                PaneState sourcePaneState1;
                sourcePaneState1 = this.getPaneState1();
                // A child pane is duplicated by the strategy under a locator named paneState1, and
                // the result is stored as a PaneState. How deep the copy goes depends on the
                // strategy passed in.
                PaneState copyPaneState1 = ((PaneState) strategy.copy(LocatorUtils.property(locator, "paneState1", sourcePaneState1), sourcePaneState1));
                copy.setPaneState1(copyPaneState1);
            } else {
                copy.paneState1 = null;
            }
            if (this.paneState2!= null) {
                PaneState sourcePaneState2;
                sourcePaneState2 = this.getPaneState2();
                PaneState copyPaneState2 = ((PaneState) strategy.copy(LocatorUtils.property(locator, "paneState2", sourcePaneState2), sourcePaneState2));
                copy.setPaneState2(copyPaneState2);
            } else {
                copy.paneState2 = null;
            }
        }
        // Returns the filled object, either the caller's target or the instance created above.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Overrides the factory so that clone and null-target copies produce a SplitPaneState
        // rather than a plain PaneState.
        return new SplitPaneState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // The default string strategy with a null root locator drives append, which brackets
        // inherited and local fields in one opening and closing.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are appended first, so the text lists PaneState's fields before the
        // four local ones, all inside the single opening and closing written by append.
        super.appendFields(locator, buffer, strategy);
        {
            SplitState theSplitSplitState;
            theSplitSplitState = this.getSplitSplitState();
            strategy.appendField(locator, this, "splitSplitState", buffer, theSplitSplitState);
        }
        {
            SplitPaneOrientation theSplitPaneOrientation;
            theSplitPaneOrientation = this.getSplitPaneOrientation();
            strategy.appendField(locator, this, "splitPaneOrientation", buffer, theSplitPaneOrientation);
        }
        {
            PaneState thePaneState1;
            thePaneState1 = this.getPaneState1();
            strategy.appendField(locator, this, "paneState1", buffer, thePaneState1);
        }
        {
            PaneState thePaneState2;
            thePaneState2 = this.getPaneState2();
            strategy.appendField(locator, this, "paneState2", buffer, thePaneState2);
        }
        return buffer;
    }

    // Each with* method calls its setter and returns this same instance, so a chain such as
    // withSplitPaneOrientation(SplitPaneOrientation.VERTICAL).withPaneState1(a).withPaneState2(b)
    // builds one object in place.
    public SplitPaneState withSplitSplitState(SplitState value) {
        setSplitSplitState(value);
        return this;
    }

    public SplitPaneState withSplitPaneOrientation(SplitPaneOrientation value) {
        setSplitPaneOrientation(value);
        return this;
    }

    public SplitPaneState withPaneState1(PaneState value) {
        setPaneState1(value);
        return this;
    }

    public SplitPaneState withPaneState2(PaneState value) {
        setPaneState2(value);
        return this;
    }

}
