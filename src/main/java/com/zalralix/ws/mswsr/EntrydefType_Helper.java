/*
 * Declares the XML shape of EntrydefType, the entrydefType schema type, for Axis bean
 * serialization. A single static TypeDesc lists three optional elements, and the serializer and
 * deserializer factories both build their bean handlers on it.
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
public class EntrydefType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(EntrydefType.class, true);

	static {
		EntrydefType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "entrydefType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// Property names given here have to match the bean's getters and setters, because the bean
		// serializers resolve them by name.
		elemField.setFieldName("entrytype");
		elemField.setXmlName(new QName("", "entrytype"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "entrydeftypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		EntrydefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("fieldindex");
		elemField.setXmlName(new QName("", "fieldindex"));
		// Both index elements are XML Schema ints but optional, which fits their Integer
		// properties: an absent element leaves the property null.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		EntrydefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("dynamicfieldgroupindex");
		elemField.setXmlName(new QName("", "dynamicfieldgroupindex"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		EntrydefType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return EntrydefType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType plays no part; each call returns a new serializer over the shared descriptor.
		return new BeanSerializer(_javaType, _xmlType, EntrydefType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Uses the same descriptor as the serializer, so both directions agree on the field list.
		return new BeanDeserializer(_javaType, _xmlType, EntrydefType_Helper.typeDesc);
	}
}
