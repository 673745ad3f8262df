package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * Java-värdetyp för DialogState complex type.
 * 
 * <p>Följande schemafragment anger förväntat innehåll som finns i klassen.
 * 
 * <pre>
 * &lt;complexType name="DialogState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dialogName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dialogTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="kernelKey" type="KernelListedKey" minOccurs="0"/>
 *         &lt;element name="searchState" type="SearchState" minOccurs="0"/>
 *         &lt;element name="searchSplitState" type="SplitState" minOccurs="0"/>
 *         &lt;element name="layoutState" type="LayoutState" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DialogState", propOrder = {
    "dialogName",
    "dialogTitle",
    "kernelKey",
    "searchState",
    "searchSplitState",
    "layoutState"
})
public class DialogState implements Cloneable, CopyTo, Equals, ToString
{

    // required = true makes the schema expect this element, but neither the constructors nor the
    // setters reject null.
    @XmlElement(required = true)
    protected String dialogName;
    @XmlElement(required = true)
    protected String dialogTitle;
    protected KernelListedKey kernelKey;
    protected SearchState searchState;
    protected SplitState searchSplitState;
    protected List<LayoutState> layoutState;

    /**
     * Anropar standard konstruktorn in klassen.
     * 
     */
    public DialogState()
    {
        super();
    }

    /**
     * Anropar konstruktor med en parameter av varje klassvariabeltyp.
     * 
     * @param kernelKey
     * @param dialogTitle
     * @param layoutState
     * @param dialogName
     * @param searchSplitState
     * @param searchState
     */
    public DialogState(
            String dialogName,
            String dialogTitle,
            KernelListedKey kernelKey,
            SearchState searchState,
            SplitState searchSplitState,
            List<LayoutState> layoutState
            )
    {
        super();
        this.dialogName = dialogName;
        this.dialogTitle = dialogTitle;
        this.kernelKey = kernelKey;
        this.searchState = searchState;
        this.searchSplitState = searchSplitState;
        // The caller's list is stored as given, not wrapped, so later changes the caller makes to
        // it show through getLayoutState().
        this.layoutState = layoutState;
    }

    /**
     * Hämtar värdet för dialogName-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDialogName()
    {
        return dialogName;
    }

    /**
     * Sätter värdet för dialogName-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDialogName(String value)
    {
        dialogName = value;
    }

    /**
     * Hämtar värdet för dialogTitle-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDialogTitle()
    {
        return dialogTitle;
    }

    /**
     * Sätter värdet för dialogTitle-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDialogTitle(String value)
    {
        dialogTitle = value;
    }

    /**
     * Hämtar värdet för kernelKey-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link KernelListedKey }
     *     
     */
    public KernelListedKey getKernelKey()
    {
        return kernelKey;
    }

    /**
     * Sätter värdet för kernelKey-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link KernelListedKey }
     *     
     */
    public void setKernelKey(KernelListedKey value)
    {
        kernelKey = value;
    }

    /**
     * Hämtar värdet för searchState-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link SearchState }
     *     
     */
    public SearchState getSearchState()
    {
        return searchState;
    }

    /**
     * Sätter värdet för searchState-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchState }
     *     
     */
    public void setSearchState(SearchState value)
    {
        searchState = value;
    }

    /**
     * Hämtar värdet för searchSplitState-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link SplitState }
     *     
     */
    public SplitState getSearchSplitState()
    {
        return searchSplitState;
    }

    /**
     * Sätter värdet för searchSplitState-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitState }
     *     
     */
    public void setSearchSplitState(SplitState value)
    {
        searchSplitState = value;
    }

    /**
     * Gets the value of the layoutState property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the layoutState property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLayoutState().add(newItem);
     * </pre>
     * 
     * Objects of the following type(s) are allowed in the list
     * {@link LayoutState }
     */
    public List<LayoutState> getLayoutState()
    {
        // This getter never returns null. Calling it, even from equals, toString or copyTo, leaves
        // an empty list where the field was null, so merely comparing or printing an instance
        // changes its field.
        if (layoutState == null)
        {
            layoutState = new ArrayList<LayoutState>();
        }
        return this.layoutState;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes before the identity test and also rejects null, so equals(null)
        // returns false.
        if (!(object instanceof DialogState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DialogState that = ((DialogState) object);
        {
            String lhsDialogName;
            lhsDialogName = this.getDialogName();
            String rhsDialogName;
            rhsDialogName = that.getDialogName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogName", lhsDialogName), LocatorUtils.property(thatLocator, "dialogName", rhsDialogName), lhsDialogName, rhsDialogName)) {
                return false;
            }
        }
        {
            String lhsDialogTitle;
            lhsDialogTitle = this.getDialogTitle();
            String rhsDialogTitle;
            rhsDialogTitle = that.getDialogTitle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogTitle", lhsDialogTitle), LocatorUtils.property(thatLocator, "dialogTitle", rhsDialogTitle), lhsDialogTitle, rhsDialogTitle)) {
                return false;
            }
        }
        {
            KernelListedKey lhsKernelKey;
            lhsKernelKey = this.getKernelKey();
            KernelListedKey rhsKernelKey;
            rhsKernelKey = that.getKernelKey();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "kernelKey", lhsKernelKey), LocatorUtils.property(thatLocator, "kernelKey", rhsKernelKey), lhsKernelKey, rhsKernelKey)) {
                return false;
            }
        }
        {
            SearchState lhsSearchState;
            lhsSearchState = this.getSearchState();
            SearchState rhsSearchState;
            rhsSearchState = that.getSearchState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchState", lhsSearchState), LocatorUtils.property(thatLocator, "searchState", rhsSearchState), lhsSearchState, rhsSearchState)) {
                return false;
            }
        }
        {
            SplitState lhsSearchSplitState;
            lhsSearchSplitState = this.getSearchSplitState();
            SplitState rhsSearchSplitState;
            rhsSearchSplitState = that.getSearchSplitState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchSplitState", lhsSearchSplitState), LocatorUtils.property(thatLocator, "searchSplitState", rhsSearchSplitState), lhsSearchSplitState, rhsSearchSplitState)) {
                return false;
            }
        }
        {
            List<LayoutState> lhsLayoutState;
            // Both sides are read through the getter, so a null list on one side and an empty list
            // on the other compare as equal.
            lhsLayoutState = this.getLayoutState();
            List<LayoutState> rhsLayoutState;
            rhsLayoutState = that.getLayoutState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "layoutState", lhsLayoutState), LocatorUtils.property(thatLocator, "layoutState", rhsLayoutState), lhsLayoutState, rhsLayoutState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        return equals(null, null, that, JAXBEqualsStrategy.INSTANCE);
    }

    @Override
    public Object clone() {
        // clone goes through copyTo with the JAXB copy strategy, so it follows the same rules,
        // including null in place of an empty layoutState list.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new DialogState. A target of any other type is returned untouched,
        // because the block below only runs for DialogState instances.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DialogState) {
            final DialogState copy = ((DialogState) draftCopy);
            if (this.dialogName!= null) {
                String sourceDialogName;
                sourceDialogName = this.getDialogName();
                String copyDialogName = ((String) strategy.copy(LocatorUtils.property(locator, "dialogName", sourceDialogName), sourceDialogName));
                copy.setDialogName(copyDialogName);
            } else {
                // The explicit null keeps a reused target from holding on to its old value when
                // this field is unset here. The same holds for each else branch below.
                copy.dialogName = null;
            }
            if (this.dialogTitle!= null) {
                String sourceDialogTitle;
                sourceDialogTitle = this.getDialogTitle();
                String copyDialogTitle = ((String) strategy.copy(LocatorUtils.property(locator, "dialogTitle", sourceDialogTitle), sourceDialogTitle));
                copy.setDialogTitle(copyDialogTitle);
            } else {
                copy.dialogTitle = null;
            }
            if (this.kernelKey!= null) {
                KernelListedKey sourceKernelKey;
                sourceKernelKey = this.getKernelKey();
                KernelListedKey copyKernelKey = ((KernelListedKey) strategy.copy(LocatorUtils.property(locator, "kernelKey", sourceKernelKey), sourceKernelKey));
                copy.setKernelKey(copyKernelKey);
            } else {
                copy.kernelKey = null;
            }
            if (this.searchState!= null) {
                SearchState sourceSearchState;
                sourceSearchState = this.getSearchState();
                SearchState copySearchState = ((SearchState) strategy.copy(LocatorUtils.property(locator, "searchState", sourceSearchState), sourceSearchState));
                copy.setSearchState(copySearchState);
            } else {
                copy.searchState = null;
            }
            if (this.searchSplitState!= null) {
                SplitState sourceSearchSplitState;
                sourceSearchSplitState = this.getSearchSplitState();
                SplitState copySearchSplitState = ((SplitState) strategy.copy(LocatorUtils.property(locator, "searchSplitState", sourceSearchSplitState), sourceSearchSplitState));
                copy.setSearchSplitState(copySearchSplitState);
            } else {
                copy.searchSplitState = null;
            }
            // An empty source list is treated like a null one: the copy gets null. The copy's
            // getter later turns that null into an empty list, so both sides still read the same.
            if ((this.layoutState!= null)&&(!this.layoutState.isEmpty())) {
                List<LayoutState> sourceLayoutState;
                sourceLayoutState = this.getLayoutState();
                @SuppressWarnings("unchecked")
                List<LayoutState> copyLayoutState = ((List<LayoutState> ) strategy.copy(LocatorUtils.property(locator, "layoutState", sourceLayoutState), sourceLayoutState));
                // Clearing first makes the getter build a fresh ArrayList. The copy then owns its
                // own list, not the one the strategy returned, and a reused target loses its old
                // entries before the new ones are added.
                copy.layoutState = null;
                copy.getLayoutState().addAll(copyLayoutState);
            } else {
                copy.layoutState = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new DialogState();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        // The fields are written between the strategy's start and end markers. appendFields is
        // public so a subtype can add its own fields in between.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theDialogName;
            theDialogName = this.getDialogName();
            strategy.appendField(locator, this, "dialogName", buffer, theDialogName);
        }
        {
            String theDialogTitle;
            theDialogTitle = this.getDialogTitle();
            strategy.appendField(locator, this, "dialogTitle", buffer, theDialogTitle);
        }
        {
            KernelListedKey theKernelKey;
            theKernelKey = this.getKernelKey();
            strategy.appendField(locator, this, "kernelKey", buffer, theKernelKey);
        }
        {
            SearchState theSearchState;
            theSearchState = this.getSearchState();
            strategy.appendField(locator, this, "searchState", buffer, theSearchState);
        }
        {
            SplitState theSearchSplitState;
            theSearchSplitState = this.getSearchSplitState();
            strategy.appendField(locator, this, "searchSplitState", buffer, theSearchSplitState);
        }
        {
            List<LayoutState> theLayoutState;
            // Reading through the getter means printing also turns a null layoutState into an
            // empty list.
            theLayoutState = this.getLayoutState();
            strategy.appendField(locator, this, "layoutState", buffer, theLayoutState);
        }
        return buffer;
    }

    /**
     * Sätter värdet för dialogName-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public DialogState withDialogName(String value) {
        // Each with-method delegates to its setter and returns this, so calls can be chained;
        // passing null clears the field.
        setDialogName(value);
        return this;
    }

    /**
     * Sätter värdet för dialogTitle-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public DialogState withDialogTitle(String value) {
        setDialogTitle(value);
        return this;
    }

    /**
     * Sätter värdet för kernelKey-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link KernelListedKey }
     *     
     */
    public DialogState withKernelKey(KernelListedKey value) {
        setKernelKey(value);
        return this;
    }

    /**
     * Sätter värdet för searchState-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchState }
     *     
     */
    public DialogState withSearchState(SearchState value) {
        setSearchState(value);
        return this;
    }

    /**
     * Sätter värdet för searchSplitState-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitState }
     *     
     */
    public DialogState withSearchSplitState(SplitState value) {
        setSearchSplitState(value);
        return this;
    }

    /**
     * Lägger till värden i layoutState-egenskapen.
     * Uses getLayoutState(), and adds all values from the arglist.
     * 
     * @param values
     *     values to add to layoutState
     * 
     * @return
     *     this {@link DialogState }
     */
    public DialogState withLayoutState(LayoutState... values) {
        // This appends to the current list rather than replacing it. A null array is ignored, but
        // null elements inside the array are added as they are.
        if (values!= null) {
            for (LayoutState value: values) {
                getLayoutState().add(value);
            }
        }
        return this;
    }

    /**
     * Lägger till värden i layoutState-egenskapen.
     * Uses getLayoutState(), and adds all values from the list.
     * 
     * @param values
     *     values to add to layoutState
     * 
     * @return
     *     this {@link DialogState }
     */
    public DialogState withLayoutState(Collection<LayoutState> values) {
        if (values!= null) {
            // A null collection is ignored; otherwise all its elements go after the existing ones,
            // in the collection's iteration order.
            getLayoutState().addAll(values);
        }
        return this;
    }

}
