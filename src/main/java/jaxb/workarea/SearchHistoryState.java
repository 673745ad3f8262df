/*
 * JAXB-mapped value class that holds one search history entry as three optional child elements,
 * sort, queryTableState and resultTableState, marshalled in that order. Instances are built with
 * the no-arg constructor plus setters, with the full constructor, or with the chained with*
 * methods, and all of these write the same three fields. Equality, copying and string output each
 * run through a jaxb2-basics strategy object. The Object-level equals, clone, copyTo and toString
 * pick the JAXB default strategy and pass null locators to the strategy-taking overloads, which
 * then walk the fields in the same order.
 */
package jaxb.workarea;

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
 * <p>Java class for SearchHistoryState complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchHistoryState", propOrder = {
   "sort",
   "queryTableState",
   "resultTableState"
})
public class SearchHistoryState
   implements Cloneable, CopyTo, Equals, ToString
{

   // Binding uses field access, so JAXB reads and writes these fields directly without calling the
   // setters; each field is null when its element is absent.
   protected Sort sort;
   protected QueryTableState queryTableState;
   protected ResultTableState resultTableState;

   /**
    * Default no-arg constructor
    * 
    */
   public SearchHistoryState() {
      super();
   }

   /**
    * Fully-initialising value constructor
    * 
    */
   public SearchHistoryState(final Sort sort, final QueryTableState queryTableState, final ResultTableState resultTableState) {
      // Stores the given references as they are, with no copying, and any of them may be null.
      super();
      this.sort = sort;
      this.queryTableState = queryTableState;
      this.resultTableState = resultTableState;
   }

   /**
    * Gets the value of the sort property.
    * 
    * @return
    *     possible object is
    *     {@link Sort }
    *     
    */
   public Sort getSort() {
      return sort;
   }

   /**
    * Sets the value of the sort property.
    * 
    * @param value
    *     allowed object is
    *     {@link Sort }
    *     
    */
   public void setSort(Sort value) {
      this.sort = value;
   }

   /**
    * Gets the value of the queryTableState property.
    * 
    * @return
    *     possible object is
    *     {@link QueryTableState }
    *     
    */
   public QueryTableState getQueryTableState() {
      return queryTableState;
   }

   /**
    * Sets the value of the queryTableState property.
    * 
    * @param value
    *     allowed object is
    *     {@link QueryTableState }
    *     
    */
   public void setQueryTableState(QueryTableState value) {
      this.queryTableState = value;
   }

   /**
    * Gets the value of the resultTableState property.
    * 
    * @return
    *     possible object is
    *     {@link ResultTableState }
    *     
    */
   public ResultTableState getResultTableState() {
      return resultTableState;
   }

   /**
    * Sets the value of the resultTableState property.
    * 
    * @param value
    *     allowed object is
    *     {@link ResultTableState }
    *     
    */
   public void setResultTableState(ResultTableState value) {
      this.resultTableState = value;
   }

   // Compares field by field through the strategy and stops at the first mismatch; each locator is
   // extended with the property name so the strategy can report where a difference lies.
   public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
      // The type check comes before the identity test, so a null argument or an object of another
      // class yields false straight away; an instance of a subclass passes this check.
      if (!(object instanceof SearchHistoryState)) {
         return false;
      }
      if (this == object) {
         return true;
      }
      final SearchHistoryState that = ((SearchHistoryState) object);
      {
         Sort lhsSort;
         lhsSort = this.getSort();
         Sort rhsSort;
         rhsSort = that.getSort();
         // A pair of null sorts is handed to the strategy like any other pair, so whether null
         // matches null is left to the strategy to judge.
         if (!strategy.equals(LocatorUtils.property(thisLocator, "sort", lhsSort), LocatorUtils.property(thatLocator, "sort", rhsSort), lhsSort, rhsSort)) {
            return false;
         }
      }
      {
         QueryTableState lhsQueryTableState;
         lhsQueryTableState = this.getQueryTableState();
         QueryTableState rhsQueryTableState;
         rhsQueryTableState = that.getQueryTableState();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "queryTableState", lhsQueryTableState), LocatorUtils.property(thatLocator, "queryTableState", rhsQueryTableState), lhsQueryTableState, rhsQueryTableState)) {
            return false;
         }
      }
      {
         ResultTableState lhsResultTableState;
         lhsResultTableState = this.getResultTableState();
         ResultTableState rhsResultTableState;
         rhsResultTableState = that.getResultTableState();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "resultTableState", lhsResultTableState), LocatorUtils.property(thatLocator, "resultTableState", rhsResultTableState), lhsResultTableState, rhsResultTableState)) {
            return false;
         }
      }
      return true;
   }

   // Used by collections and plain callers: it takes the shared JAXB equals strategy and null root
   // locators.
   public boolean equals(Object object) {
      final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
      return equals(null, null, object, strategy);
   }

   // Builds a fresh instance and fills it through copyTo, so Object.clone is never called and no
   // CloneNotSupportedException can arise.
   public Object clone() {
      return copyTo(createNewInstance());
   }

   public Object copyTo(Object target) {
      final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
      return copyTo(null, target, strategy);
   }

   // A null target causes a new instance to be created; a target of another type gets nothing
   // written and is returned unchanged, so copyTo(null, someString, strategy) returns someString
   // as it was.
   public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
      final Object draftCopy = ((target == null)?createNewInstance():target);
      if (draftCopy instanceof SearchHistoryState) {
         final SearchHistoryState copy = ((SearchHistoryState) draftCopy);
         // A null source field clears the target field rather than leaving its old value, so
         // copying into an existing object makes it match this one field for field.
         if (this.sort!= null) {
            Sort sourceSort;
            sourceSort = this.getSort();
            // The strategy decides how deep the copy goes, and its result is cast back, so a
            // strategy that returned another type would fail here with ClassCastException.
            Sort copySort = ((Sort) strategy.copy(LocatorUtils.property(locator, "sort", sourceSort), sourceSort));
            copy.setSort(copySort);
         } else {
            copy.sort = null;
         }
         if (this.queryTableState!= null) {
            QueryTableState sourceQueryTableState;
            sourceQueryTableState = this.getQueryTableState();
            QueryTableState copyQueryTableState = ((QueryTableState) strategy.copy(LocatorUtils.property(locator, "queryTableState", sourceQueryTableState), sourceQueryTableState));
            copy.setQueryTableState(copyQueryTableState);
         } else {
            copy.queryTableState = null;
         }
         if (this.resultTableState!= null) {
            ResultTableState sourceResultTableState;
            sourceResultTableState = this.getResultTableState();
            ResultTableState copyResultTableState = ((ResultTableState) strategy.copy(LocatorUtils.property(locator, "resultTableState", sourceResultTableState), sourceResultTableState));
            copy.setResultTableState(copyResultTableState);
         } else {
            copy.resultTableState = null;
         }
      }
      return draftCopy;
   }

   public Object createNewInstance() {
      return new SearchHistoryState();
   }

   // Renders through the JAXB to-string strategy into a fresh buffer, with no locator.
   public String toString() {
      final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
      final StringBuilder buffer = new StringBuilder();
      append(null, buffer, strategy);
      return buffer.toString();
   }

   // Writes the opening marker, then the fields, then the closing marker, and returns the same
   // buffer so the output can be chained or nested inside a parent's output.
   public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
      strategy.appendStart(locator, this, buffer);
      appendFields(locator, buffer, strategy);
      strategy.appendEnd(locator, this, buffer);
      return buffer;
   }

   // Appends the fields in the same order as the propOrder declaration and passes null values on
   // for the strategy to print.
   public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
      {
         Sort theSort;
         theSort = this.getSort();
         strategy.appendField(locator, this, "sort", buffer, theSort);
      }
      {
         QueryTableState theQueryTableState;
         theQueryTableState = this.getQueryTableState();
         strategy.appendField(locator, this, "queryTableState", buffer, theQueryTableState);
      }
      {
         ResultTableState theResultTableState;
         theResultTableState = this.getResultTableState();
         strategy.appendField(locator, this, "resultTableState", buffer, theResultTableState);
      }
      return buffer;
   }

   /**
    * Sets the value of the sort property.
    * 
    * @param value
    *     allowed object is
    *     {@link Sort }
    *     
    */
   public SearchHistoryState withSort(Sort value) {
      // Delegates to the setter, so any later change to setSort also applies here, and returns
      // this for chaining, as in new SearchHistoryState().withSort(s).withQueryTableState(q).
      setSort(value);
      return this;
   }

   /**
    * Sets the value of the queryTableState property.
    * 
    * @param value
    *     allowed object is
    *     {@link QueryTableState }
    *     
    */
   public SearchHistoryState withQueryTableState(QueryTableState value) {
      setQueryTableState(value);
      return this;
   }

   /**
    * Sets the value of the resultTableState property.
    * 
    * @param value
    *     allowed object is
    *     {@link ResultTableState }
    *     
    */
   public SearchHistoryState withResultTableState(ResultTableState value) {
      setResultTableState(value);
      return this;
   }

}
