/*
 * Builds the Axis type descriptor that maps the bean FieldgroupelementType to the schema type
 * fieldgroupelementType, and hands it to Axis. The static block runs once, at class load, and
 * registers six optional element fields in the order they are written in XML. getSerializer and
 * getDeserializer wrap that same shared descriptor in a BeanSerializer or BeanDeserializer for the
 * Java and XML type Axis passes in. Because the descriptor is filled in the static initializer, it
 * is complete before any of the three static methods can return or use it.
 */
package com.zalralix.ws.mswsr;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Type metadata
 */
@SuppressWarnings("all")
public class FieldgroupelementType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(FieldgroupelementType.class, true);

	static {
		// The type QNames use the service namespace, but every element name below uses the empty
		// namespace, so child elements are written unqualified; changing either side stops Axis
		// from matching them on the wire.
		FieldgroupelementType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fieldgroupelementType"));
		ElementDesc elemField = null;
		// The first field refers back to fieldgroupelementType itself, with minOccurs 0 and
		// unbounded maxOccurs, so an element may nest zero or more child elements of its own type.
		elemField = new ElementDesc();
		elemField.setFieldName("fieldgroupelement");
		elemField.setXmlName(new QName("", "fieldgroupelement"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fieldgroupelementType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		elemField.setMaxOccursUnbounded(true);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("elementtype");
		elemField.setXmlName(new QName("", "elementtype"));
		// elementtype carries the same XML type QName that FieldgroupelementtypeType registers, so
		// its allowed values are that enumeration's strings.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fieldgroupelementtypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("groupid");
		elemField.setXmlName(new QName("", "groupid"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("grouptitle");
		elemField.setXmlName(new QName("", "grouptitle"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("groupdescription");
		elemField.setXmlName(new QName("", "groupdescription"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("fieldindex");
		elemField.setXmlName(new QName("", "fieldindex"));
		// fieldindex is an xs:int, and like the other five fields it may be absent from the XML
		// because minOccurs is 0.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FieldgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return FieldgroupelementType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Each call builds a new serializer, but all of them read the one static descriptor, so
		// field names, order and types come only from the static block above.
		return new BeanSerializer(_javaType, _xmlType, FieldgroupelementType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, FieldgroupelementType_Helper.typeDesc);
	}
}
