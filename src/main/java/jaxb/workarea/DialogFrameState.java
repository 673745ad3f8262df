/*
 * Holds a dialog's saved state as a JAXB-bound type: everything inherited from DialogState plus
 * one FrameState element, which propOrder lists as the only element this subclass adds. Equality,
 * copying and text rendering each run the superclass step first for the inherited fields and then
 * handle frameState, so the two classes have to stay in step. The with-methods return this so a
 * value can be built in one chained expression, and the two layout variants add to the inherited
 * list instead of replacing it.
 */
package jaxb.workarea;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * <p>Java class for DialogFrameState complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DialogFrameState", propOrder = {
    "frameState"
})
public class DialogFrameState
    extends DialogState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Optional element: no required flag is set, so it may be null after unmarshalling, and the
    // methods below accept null as a valid value.
    protected FrameState frameState;

    /**
     * Default no-arg constructor
     * 
     */
    public DialogFrameState() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DialogFrameState(final String dialogName, final String dialogTitle, final KernelListedKey kernelKey, final SearchState searchState, final SplitState searchSplitState, final List<LayoutState> layoutState, final FrameState frameState) {
        // The first six values go to the DialogState constructor; only frameState is stored in
        // this class.
        super(dialogName, dialogTitle, kernelKey, searchState, searchSplitState, layoutState);
        this.frameState = frameState;
    }

    /**
     * Gets the value of the frameState property.
     * 
     * @return
     *     possible object is
     *     {@link FrameState }
     *     
     */
    public FrameState getFrameState() {
        return frameState;
    }

    /**
     * Sets the value of the frameState property.
     * 
     * @param value
     *     allowed object is
     *     {@link FrameState }
     *     
     */
    public void setFrameState(final FrameState value) {
        this.frameState = value;
    }

    // Returns false for null or any object that is not a DialogFrameState, even before the
    // identity check. The inherited fields must then match through super.equals, and only after
    // that is frameState compared, with each locator extended by the property name.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        if (!(object instanceof DialogFrameState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final DialogFrameState that = ((DialogFrameState) object);
        {
            FrameState lhsFrameState;
            lhsFrameState = getFrameState();
            FrameState rhsFrameState;
            rhsFrameState = that.getFrameState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "frameState", lhsFrameState), LocatorUtils.property(thatLocator, "frameState", rhsFrameState), lhsFrameState, rhsFrameState)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators, so plain equals gives the same answer
    // as the four-argument form with that strategy.
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a fresh instance through createNewInstance and fills it with copyTo, so a subclass
    // that overrides createNewInstance gets clones of its own type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target means copying into a new DialogFrameState. A target that is not a
        // DialogFrameState skips the frameState step below and is returned as it is.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof DialogFrameState) {
            final DialogFrameState copy = ((DialogFrameState) draftCopy);
            if (this.frameState!= null) {
                FrameState lhsFrameState;
                lhsFrameState = getFrameState();
                FrameState rhsFrameState;
                rhsFrameState = ((FrameState) strategy.copy(LocatorUtils.property(locator, "frameState", lhsFrameState), lhsFrameState));
                copy.setFrameState(rhsFrameState);
            } else {
                // Clears the target's field directly so that copying into a reused target does not
                // leave its previous frameState behind.
                copy.frameState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DialogFrameState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields in the strategy's start and end markers; toString passes a null locator.
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        // The inherited fields are appended first, so frameState always comes last in the output.
        super.appendFields(locator, buffer, strategy);
        {
            FrameState theFrameState;
            theFrameState = getFrameState();
            strategy.appendField(locator, this, "frameState", buffer, theFrameState);
        }
        return buffer;
    }

    public DialogFrameState withFrameState(final FrameState frameState) {
        setFrameState(frameState);
        return this;
    }

    // Wraps the inherited setter so that chaining keeps the DialogFrameState return type.
    public DialogFrameState withDialogName(final String dialogName) {
        setDialogName(dialogName);
        return this;
    }

    public DialogFrameState withDialogTitle(final String dialogTitle) {
        setDialogTitle(dialogTitle);
        return this;
    }

    public DialogFrameState withKernelKey(final KernelListedKey kernelKey) {
        setKernelKey(kernelKey);
        return this;
    }

    public DialogFrameState withSearchState(final SearchState searchState) {
        setSearchState(searchState);
        return this;
    }

    public DialogFrameState withSearchSplitState(final SplitState searchSplitState) {
        setSearchSplitState(searchSplitState);
        return this;
    }

    // Appends each given element to the inherited list without clearing it, so two calls with one
    // element each add two entries. A null array is ignored, but null elements inside the array
    // are added.
    public DialogFrameState withLayoutState(final LayoutState... layoutState) {
        if (layoutState!= null) {
            for (LayoutState value: layoutState) {
                this.getLayoutState().add(value);
            }
        }
        return this;
    }

    // Follows the same append-only rule for a collection: a null collection is ignored, and
    // otherwise addAll appends the elements in the collection's iteration order.
    public DialogFrameState withLayoutState(final Collection<LayoutState> layoutState) {
        if (layoutState!= null) {
            this.getLayoutState().addAll(layoutState);
        }
        return this;
    }

}
