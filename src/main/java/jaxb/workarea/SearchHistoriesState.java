package jaxb.workarea;

import java.util.ArrayList;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchHistoriesState", propOrder = {
   "pastSearchHistoryState",
   "futureSearchHistoryState"
})
public class SearchHistoriesState
   implements Cloneable, CopyTo, Equals, ToString
{

   // Field access binds the two lists directly, and propOrder writes every past entry before every
   // future entry. Either field may be null until its getter runs.
   protected List<SearchHistoryState> pastSearchHistoryState;
   protected List<SearchHistoryState> futureSearchHistoryState;

   /**
    * Default no-arg constructor
    * 
    */
   public SearchHistoriesState() {
      super();
   }

   /**
    * Fully-initialising value constructor
    * 
    */
   public SearchHistoriesState(final List<SearchHistoryState> pastSearchHistoryState, final List<SearchHistoryState> futureSearchHistoryState) {
      super();
      // The lists are stored as given, not copied, so later changes through the caller's reference
      // show up here. A null argument is allowed and becomes an empty list on first access.
      this.pastSearchHistoryState = pastSearchHistoryState;
      this.futureSearchHistoryState = futureSearchHistoryState;
   }

   /**
    * Gets the value of the pastSearchHistoryState property.
    * 
    * <p>This accessor method returns a reference to the live list,
    * not a snapshot. Therefore any modification you make to the
    * returned list will be present inside the JAXB object.
    * This is why there is not a <CODE>set</CODE> method for the pastSearchHistoryState property.
    * 
    * <p>For example, to add a new item, do as follows:
    * <pre>
    *    getPastSearchHistoryState().add(newItem);
    * </pre>
    * 
    * 
    * <p>Objects of the following type(s) are allowed in the list
    * {@link SearchHistoryState }
    * 
    * 
    */
   public List<SearchHistoryState> getPastSearchHistoryState() {
      // The list is created lazily, so this getter never returns null and callers add to the field
      // itself. equals, toString and copyTo all call it, so even those can allocate the list.
      if (pastSearchHistoryState == null) {
         pastSearchHistoryState = new ArrayList<SearchHistoryState>();
      }
      return this .pastSearchHistoryState;
   }

   /**
    * Gets the value of the futureSearchHistoryState property.
    * 
    * <p>This accessor method returns a reference to the live list,
    * not a snapshot. Therefore any modification you make to the
    * returned list will be present inside the JAXB object.
    * This is why there is not a <CODE>set</CODE> method for the futureSearchHistoryState property.
    * 
    * <p>For example, to add a new item, do as follows:
    * <pre>
    *    getFutureSearchHistoryState().add(newItem);
    * </pre>
    * 
    * 
    * <p>Objects of the following type(s) are allowed in the list
    * {@link SearchHistoryState }
    * 
    * 
    */
   public List<SearchHistoryState> getFutureSearchHistoryState() {
      if (futureSearchHistoryState == null) {
         futureSearchHistoryState = new ArrayList<SearchHistoryState>();
      }
      return this .futureSearchHistoryState;
   }

   public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
      // A null argument fails the instanceof test and yields false before the identity check.
      if (!(object instanceof SearchHistoriesState)) {
         return false;
      }
      if (this == object) {
         return true;
      }
      final SearchHistoriesState that = ((SearchHistoriesState) object);
      {
         List<SearchHistoryState> lhsPastSearchHistoryState;
         lhsPastSearchHistoryState = this.getPastSearchHistoryState();
         List<SearchHistoryState> rhsPastSearchHistoryState;
         rhsPastSearchHistoryState = that.getPastSearchHistoryState();
         // Both sides are read through the getters, so a null list and an empty list compare
         // equal. Comparing also fills in missing lists on both objects.
         if (!strategy.equals(LocatorUtils.property(thisLocator, "pastSearchHistoryState", lhsPastSearchHistoryState), LocatorUtils.property(thatLocator, "pastSearchHistoryState", rhsPastSearchHistoryState), lhsPastSearchHistoryState, rhsPastSearchHistoryState)) {
            return false;
         }
      }
      {
         List<SearchHistoryState> lhsFutureSearchHistoryState;
         lhsFutureSearchHistoryState = this.getFutureSearchHistoryState();
         List<SearchHistoryState> rhsFutureSearchHistoryState;
         rhsFutureSearchHistoryState = that.getFutureSearchHistoryState();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "futureSearchHistoryState", lhsFutureSearchHistoryState), LocatorUtils.property(thatLocator, "futureSearchHistoryState", rhsFutureSearchHistoryState), lhsFutureSearchHistoryState, rhsFutureSearchHistoryState)) {
            return false;
         }
      }
      return true;
   }

   public boolean equals(Object object) {
      final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
      // Top-level comparison passes no locators. The past list is checked first, and the first
      // difference ends the comparison.
      return equals(null, null, object, strategy);
   }

   public Object clone() {
      // Cloning builds the copy through copyTo rather than Object.clone, so the result's lists are
      // never the source's list objects.
      return copyTo(createNewInstance());
   }

   public Object copyTo(Object target) {
      final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
      return copyTo(null, target, strategy);
   }

   public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
      // A null target gets a fresh instance. A target of another type is returned unchanged, with
      // nothing copied.
      final Object draftCopy = ((target == null)?createNewInstance():target);
      if (draftCopy instanceof SearchHistoriesState) {
         final SearchHistoriesState copy = ((SearchHistoriesState) draftCopy);
         // An empty source list is treated like a missing one. The copy ends up with a null field,
         // which its getter later turns into a new empty list.
         if ((this.pastSearchHistoryState!= null)&&(!this.pastSearchHistoryState.isEmpty())) {
            List<SearchHistoryState> sourcePastSearchHistoryState;
            sourcePastSearchHistoryState = this.getPastSearchHistoryState();
            @SuppressWarnings("unchecked")
            List<SearchHistoryState> copyPastSearchHistoryState = ((List<SearchHistoryState> ) strategy.copy(LocatorUtils.property(locator, "pastSearchHistoryState", sourcePastSearchHistoryState), sourcePastSearchHistoryState));
            // Clearing the field first makes the getter below allocate a fresh list. Entries
            // already held by a supplied target are then replaced instead of appended to, and any
            // list the target shared with other code is left untouched.
            copy.pastSearchHistoryState = null;
            List<SearchHistoryState> uniquePastSearchHistoryStatel = copy.getPastSearchHistoryState();
            uniquePastSearchHistoryStatel.addAll(copyPastSearchHistoryState);
         } else {
            copy.pastSearchHistoryState = null;
         }
         if ((this.futureSearchHistoryState!= null)&&(!this.futureSearchHistoryState.isEmpty())) {
            List<SearchHistoryState> sourceFutureSearchHistoryState;
            sourceFutureSearchHistoryState = this.getFutureSearchHistoryState();
            @SuppressWarnings("unchecked")
            List<SearchHistoryState> copyFutureSearchHistoryState = ((List<SearchHistoryState> ) strategy.copy(LocatorUtils.property(locator, "futureSearchHistoryState", sourceFutureSearchHistoryState), sourceFutureSearchHistoryState));
            copy.futureSearchHistoryState = null;
            List<SearchHistoryState> uniqueFutureSearchHistoryStatel = copy.getFutureSearchHistoryState();
            uniqueFutureSearchHistoryStatel.addAll(copyFutureSearchHistoryState);
         } else {
            copy.futureSearchHistoryState = null;
         }
      }
      return draftCopy;
   }

   public Object createNewInstance() {
      return new SearchHistoriesState();
   }

   public String toString() {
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

   public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
      {
         List<SearchHistoryState> thePastSearchHistoryState;
         thePastSearchHistoryState = this.getPastSearchHistoryState();
         // Printing goes through the getters too, so toString leaves both fields non-null.
         strategy.appendField(locator, this, "pastSearchHistoryState", buffer, thePastSearchHistoryState);
      }
      {
         List<SearchHistoryState> theFutureSearchHistoryState;
         theFutureSearchHistoryState = this.getFutureSearchHistoryState();
         strategy.appendField(locator, this, "futureSearchHistoryState", buffer, theFutureSearchHistoryState);
      }
      return buffer;
   }

   /**
    * Adds the given values to the pastSearchHistoryState list.
    * 
    * @param values
    *     the values to add
    */
   public SearchHistoriesState withPastSearchHistoryState(final SearchHistoryState... values) {
      // A null array is ignored, but null elements inside it are added as they are. Values are
      // appended after the existing entries, and duplicates are kept.
      if (values!= null) {
         for (SearchHistoryState value: values) {
            this .getPastSearchHistoryState().add(value);
         }
      }
      return this;
   }

   /**
    * Adds the given values to the pastSearchHistoryState list.
    * 
    * @param values
    *     the values to add
    */
   public SearchHistoriesState withPastSearchHistoryState(final Collection<SearchHistoryState> values) {
      if (values!= null) {
         // A null collection is ignored; the rest is appended in the collection's iteration order.
         this .getPastSearchHistoryState().addAll(values);
      }
      return this;
   }

   /**
    * Adds the given values to the futureSearchHistoryState list.
    * 
    * @param values
    *     the values to add
    */
   public SearchHistoriesState withFutureSearchHistoryState(final SearchHistoryState... values) {
      if (values!= null) {
         for (SearchHistoryState value: values) {
            this .getFutureSearchHistoryState().add(value);
         }
      }
      return this;
   }

   /**
    * Adds the given values to the futureSearchHistoryState list.
    * 
    * @param values
    *     the values to add
    */
   public SearchHistoriesState withFutureSearchHistoryState(final Collection<SearchHistoryState> values) {
      if (values!= null) {
         this .getFutureSearchHistoryState().addAll(values);
      }
      return this;
   }

}
