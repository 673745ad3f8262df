/*
 * JAXB root element searchSettingsRoot that carries search frame state in up to two forms, a
 * nested SearchFrameState element and a byte array written as hexBinary text, plus a required
 * version attribute. Nothing here makes the two forms exclusive: either, both or neither may be
 * set, and every method copies, compares and prints all three fields regardless. As in the sibling
 * classes, the no-argument equals, clone, copyTo and toString choose the JAXB default strategies
 * and delegate to overloads that visit the fields in propOrder order. Binding uses fields, so
 * unmarshalling fills them without calling the setters.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
   "searchFrameState",
   "searchFrameStateZipped"
})
@XmlRootElement(name = "searchSettingsRoot")
public class SearchSettingsRoot
   implements Cloneable, CopyTo, Equals, ToString
{

   // Null when the element is absent; it is set independently of searchFrameStateZipped.
   protected SearchFrameState searchFrameState;
   // The adapter turns the array into a hexadecimal string and back, which is why the element is
   // declared with type String; for example, the bytes {0x0A, 0xFF} appear as the text 0AFF.
   @XmlElement(type = String.class)
   @XmlJavaTypeAdapter(HexBinaryAdapter.class)
   @XmlSchemaType(name = "hexBinary")
   protected byte[] searchFrameStateZipped;
   // Bound as an attribute in the namespace given here rather than the default one; the required
   // flag only affects the schema mapping, since setVersion still accepts null.
   @XmlAttribute(name = "version", namespace = "http://www.zalralix.com/workarea", required = true)
   protected String version;

   /**
    * Default no-arg constructor
    * 
    */
   public SearchSettingsRoot() {
      super();
   }

   /**
    * Fully-initialising value constructor
    * 
    */
   public SearchSettingsRoot(final SearchFrameState searchFrameState, final byte[] searchFrameStateZipped, final String version) {
      // Keeps the caller's array reference without copying it, so later writes to that array are
      // visible through this object.
      super();
      this.searchFrameState = searchFrameState;
      this.searchFrameStateZipped = searchFrameStateZipped;
      this.version = version;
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

   /**
    * Gets the value of the searchFrameStateZipped property.
    * 
    * @return
    *     possible object is
    *     byte[]
    */
   public byte[] getSearchFrameStateZipped() {
      // Returns the stored array itself, not a copy, so changing its contents changes this object
      // and what it will marshal.
      return searchFrameStateZipped;
   }

   /**
    * Sets the value of the searchFrameStateZipped property.
    * 
    * @param value
    *     allowed object is
    *     byte[]
    */
   public void setSearchFrameStateZipped(byte[] value) {
      // The cast to byte[] changes nothing at run time, and the array reference is stored as
      // given.
      this.searchFrameStateZipped = ((byte[]) value);
   }

   /**
    * Gets the value of the version property.
    * 
    * @return
    *     possible object is
    *     {@link String }
    *     
    */
   public String getVersion() {
      return version;
   }

   /**
    * Sets the value of the version property.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setVersion(String value) {
      this.version = value;
   }

   // Checks the three fields in the same order they are marshalled and returns false at the first
   // one the strategy rejects; a null or foreign-typed argument fails the type check before
   // identity is tested.
   public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
      if (!(object instanceof SearchSettingsRoot)) {
         return false;
      }
      if (this == object) {
         return true;
      }
      final SearchSettingsRoot that = ((SearchSettingsRoot) object);
      {
         SearchFrameState lhsSearchFrameState;
         lhsSearchFrameState = this.getSearchFrameState();
         SearchFrameState rhsSearchFrameState;
         rhsSearchFrameState = that.getSearchFrameState();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFrameState", lhsSearchFrameState), LocatorUtils.property(thatLocator, "searchFrameState", rhsSearchFrameState), lhsSearchFrameState, rhsSearchFrameState)) {
            return false;
         }
      }
      {
         byte[] lhsSearchFrameStateZipped;
         lhsSearchFrameStateZipped = this.getSearchFrameStateZipped();
         byte[] rhsSearchFrameStateZipped;
         rhsSearchFrameStateZipped = that.getSearchFrameStateZipped();
         // The strategy decides whether two arrays with equal contents count as equal; this method
         // does not compare them by identity itself.
         if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFrameStateZipped", lhsSearchFrameStateZipped), LocatorUtils.property(thatLocator, "searchFrameStateZipped", rhsSearchFrameStateZipped), lhsSearchFrameStateZipped, rhsSearchFrameStateZipped)) {
            return false;
         }
      }
      {
         String lhsVersion;
         lhsVersion = this.getVersion();
         String rhsVersion;
         rhsVersion = that.getVersion();
         if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
            return false;
         }
      }
      return true;
   }

   public boolean equals(Object object) {
      final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
      return equals(null, null, object, strategy);
   }

   // Goes through copyTo on a new instance, so Object.clone is not used and cannot throw.
   public Object clone() {
      return copyTo(createNewInstance());
   }

   public Object copyTo(Object target) {
      final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
      return copyTo(null, target, strategy);
   }

   // A null target gets a fresh instance, and a target of another type is returned untouched.
   public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
      final Object draftCopy = ((target == null)?createNewInstance():target);
      if (draftCopy instanceof SearchSettingsRoot) {
         final SearchSettingsRoot copy = ((SearchSettingsRoot) draftCopy);
         if (this.searchFrameState!= null) {
            SearchFrameState sourceSearchFrameState;
            sourceSearchFrameState = this.getSearchFrameState();
            SearchFrameState copySearchFrameState = ((SearchFrameState) strategy.copy(LocatorUtils.property(locator, "searchFrameState", sourceSearchFrameState), sourceSearchFrameState));
            copy.setSearchFrameState(copySearchFrameState);
         } else {
            copy.searchFrameState = null;
         }
         // The array goes through the strategy, which decides whether the target gets a new array
         // or the same one; a null source clears the target's array.
         if (this.searchFrameStateZipped!= null) {
            byte[] sourceSearchFrameStateZipped;
            sourceSearchFrameStateZipped = this.getSearchFrameStateZipped();
            byte[] copySearchFrameStateZipped = ((byte[]) strategy.copy(LocatorUtils.property(locator, "searchFrameStateZipped", sourceSearchFrameStateZipped), sourceSearchFrameStateZipped));
            copy.setSearchFrameStateZipped(copySearchFrameStateZipped);
         } else {
            copy.searchFrameStateZipped = null;
         }
         // Version is copied like the other fields, and a null in the source clears it in the
         // target even though the attribute is marked required.
         if (this.version!= null) {
            String sourceVersion;
            sourceVersion = this.getVersion();
            String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
            copy.setVersion(copyVersion);
         } else {
            copy.version = null;
         }
      }
      return draftCopy;
   }

   public Object createNewInstance() {
      return new SearchSettingsRoot();
   }

   public String toString() {
      final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
      final StringBuilder buffer = new StringBuilder();
      append(null, buffer, strategy);
      return buffer.toString();
   }

   // Writes the start marker, the fields and the end marker into the caller's buffer, then returns
   // that buffer for chaining.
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
      {
         byte[] theSearchFrameStateZipped;
         theSearchFrameStateZipped = this.getSearchFrameStateZipped();
         // Hands the raw array to the strategy, which chooses how to render its bytes.
         strategy.appendField(locator, this, "searchFrameStateZipped", buffer, theSearchFrameStateZipped);
      }
      {
         String theVersion;
         theVersion = this.getVersion();
         strategy.appendField(locator, this, "version", buffer, theVersion);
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
   public SearchSettingsRoot withSearchFrameState(SearchFrameState value) {
      setSearchFrameState(value);
      return this;
   }

   /**
    * Sets the value of the searchFrameStateZipped property.
    * 
    * @param value
    *     allowed object is
    *     byte[]
    */
   public SearchSettingsRoot withSearchFrameStateZipped(byte[] value) {
      // Like the constructor, stores the reference without copying it, then returns this so calls
      // can be chained.
      setSearchFrameStateZipped(value);
      return this;
   }

   /**
    * Sets the value of the version property.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public SearchSettingsRoot withVersion(String value) {
      setVersion(value);
      return this;
   }

}
