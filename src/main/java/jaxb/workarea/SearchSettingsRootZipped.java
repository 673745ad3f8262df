/*
 * JAXB root element searchSettingsRootZipped that wraps a single SearchFrameState element, marked
 * required in its mapping. It carries no version attribute and no byte form. Its equals, clone,
 * copyTo and toString follow one pattern: the no-argument forms pick the JAXB default strategy and
 * null locators, then delegate to the strategy-taking overloads that handle the one field.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
   "searchFrameState"
})
@XmlRootElement(name = "searchSettingsRootZipped")
public class SearchSettingsRootZipped
   implements Cloneable, CopyTo, Equals, ToString
{

   // The required flag applies to the schema mapping only: the constructor, setter and with method
   // all accept null, and a null field is compared, copied and printed as null.
   @XmlElement(required = true)
   protected SearchFrameState searchFrameState;

   /**
    * Default no-arg constructor
    * 
    */
   public SearchSettingsRootZipped() {
      super();
   }

   /**
    * Fully-initialising value constructor
    * 
    */
   public SearchSettingsRootZipped(final SearchFrameState searchFrameState) {
      // Stores the reference as given, without copying the frame state.
      super();
      this.searchFrameState = searchFrameState;
   }

   /**
    * Gets the value of the searchFrameState property.
    * 
    * @return
    *     possible object is
    *     {@link SearchFrameState }
    *     
    */
   public SearchFrameState getSearchFrameState() {
      return searchFrameState;
   }

   /**
    * Sets the value of the searchFrameState property.
    * 
    * @param value
    *     allowed object is
    *     {@link SearchFrameState }
    *     
    */
   public void setSearchFrameState(SearchFrameState value) {
      this.searchFrameState = value;
   }

   // A null argument or an instance of another class fails the type check and returns false;
   // otherwise the result is whatever the strategy decides for the single field.
   public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
      if (!(object instanceof SearchSettingsRootZipped)) {
         return false;
      }
      if (this == object) {
         return true;
      }
      final SearchSettingsRootZipped that = ((SearchSettingsRootZipped) object);
      {
         SearchFrameState lhsSearchFrameState;
         lhsSearchFrameState = this.getSearchFrameState();
         SearchFrameState rhsSearchFrameState;
         rhsSearchFrameState = that.getSearchFrameState();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFrameState", lhsSearchFrameState), LocatorUtils.property(thatLocator, "searchFrameState", rhsSearchFrameState), lhsSearchFrameState, rhsSearchFrameState)) {
            return false;
         }
      }
      return true;
   }

   public boolean equals(Object object) {
      final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
      return equals(null, null, object, strategy);
   }

   // Uses copyTo on a new instance rather than Object.clone, so no CloneNotSupportedException is
   // possible.
   public Object clone() {
      return copyTo(createNewInstance());
   }

   public Object copyTo(Object target) {
      final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
      return copyTo(null, target, strategy);
   }

   // A null target is replaced by a new instance, and a target of another type comes back
   // unchanged with nothing written to it.
   public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
      final Object draftCopy = ((target == null)?createNewInstance():target);
      if (draftCopy instanceof SearchSettingsRootZipped) {
         final SearchSettingsRootZipped copy = ((SearchSettingsRootZipped) draftCopy);
         // When the source field is null, the target's field is cleared rather than left as it
         // was.
         if (this.searchFrameState!= null) {
            SearchFrameState sourceSearchFrameState;
            sourceSearchFrameState = this.getSearchFrameState();
            // The strategy decides how deep the copy goes, and its result is cast back to
            // SearchFrameState.
            SearchFrameState copySearchFrameState = ((SearchFrameState) strategy.copy(LocatorUtils.property(locator, "searchFrameState", sourceSearchFrameState), sourceSearchFrameState));
            copy.setSearchFrameState(copySearchFrameState);
         } else {
            copy.searchFrameState = null;
         }
      }
      return draftCopy;
   }

   public Object createNewInstance() {
      return new SearchSettingsRootZipped();
   }

   public String toString() {
      final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
      final StringBuilder buffer = new StringBuilder();
      append(null, buffer, strategy);
      return buffer.toString();
   }

   // Writes the start marker, the single field and the end marker into the caller's buffer, then
   // returns that buffer.
   public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
      strategy.appendStart(locator, this, buffer);
      appendFields(locator, buffer, strategy);
      strategy.appendEnd(locator, this, buffer);
      return buffer;
   }

   public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
      {
         SearchFrameState theSearchFrameState;
         theSearchFrameState = this.getSearchFrameState();
         strategy.appendField(locator, this, "searchFrameState", buffer, theSearchFrameState);
      }
      return buffer;
   }

   /**
    * Sets the value of the searchFrameState property.
    * 
    * @param value
    *     allowed object is
    *     {@link SearchFrameState }
    *     
    */
   public SearchSettingsRootZipped withSearchFrameState(SearchFrameState value) {
      // Works like the setter but returns this, so it can be chained after the constructor.
      setSearchFrameState(value);
      return this;
   }

}
