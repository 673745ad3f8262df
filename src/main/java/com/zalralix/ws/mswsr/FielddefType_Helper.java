/*
 * Builds the Axis descriptor that maps FielddefType to schema type fielddefType, with one
 * ElementDesc per bean property. Each descriptor is created, filled and added before the local
 * variable moves on to the next. The static block runs once at class load. getTypeDesc exposes the
 * result, and the two factories wrap it in Axis bean serializers and deserializers. Integer
 * properties are declared xsd:int, boolean properties xsd:boolean, and text properties xsd:string.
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
public class FielddefType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(FielddefType.class, true);

	static {
		// The type QName uses the service namespace, while the child element names below use an
		// empty namespace and are unqualified.
		FielddefType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fielddefType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// fieldindex, mandatory and range never call setMinOccurs, unlike the other elements. They
		// back FielddefType's primitive int and boolean properties, which always hold a value.
		elemField.setFieldName("fieldindex");
		elemField.setXmlName(new QName("", "fieldindex"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		// A fresh ElementDesc is needed because addFieldDesc keeps the reference, so changing the
		// previous one would alter the descriptor already added.
		elemField = new ElementDesc();
		elemField.setFieldName("qualifiedfieldid");
		elemField.setXmlName(new QName("", "qualifiedfieldid"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// This optional string element may be missing from the XML. In that case the setter is not
		// called and the property keeps its Java default of null.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("type");
		elemField.setXmlName(new QName("", "type"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("title");
		elemField.setXmlName(new QName("", "title"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("description");
		elemField.setXmlName(new QName("", "description"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("valueType");
		elemField.setXmlName(new QName("", "valueType"));
		// valueType refers to valuetypeType in the service namespace, so its content goes through
		// that type's own mapping rather than a simple xsd conversion.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "valuetypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("mandatory");
		elemField.setXmlName(new QName("", "mandatory"));
		// mandatory and range are xsd:boolean elements without a minimum of zero, matching their
		// primitive boolean properties.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("range");
		elemField.setXmlName(new QName("", "range"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("functiongroupindex");
		elemField.setXmlName(new QName("", "functiongroupindex"));
		// functiongroupindex and searchindex are optional xsd:int elements. They back Integer
		// wrapper properties, so an absent element can stay null instead of becoming 0.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("searchindex");
		elemField.setXmlName(new QName("", "searchindex"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FielddefType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return FielddefType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored, and each call creates a new BeanSerializer over the single static
		// descriptor.
		return new BeanSerializer(_javaType, _xmlType, FielddefType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// This is the read side: the BeanDeserializer fills a FielddefType from child elements
		// named as registered above.
		return new BeanDeserializer(_javaType, _xmlType, FielddefType_Helper.typeDesc);
	}
}
