/*
 * Supplies Axis with the XML mapping of EntryType as the entryType schema type. The static block
 * builds one shared TypeDesc with three optional elements, in the order entrytype, entrystatic,
 * entrydynamic. The two factories wrap that descriptor in a bean serializer or deserializer on
 * each call.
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
public class EntryType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(EntryType.class, true);

	static {
		EntryType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "entryType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("entrytype");
		elemField.setXmlName(new QName("", "entrytype"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "entrydeftypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		EntryType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("entrystatic");
		elemField.setXmlName(new QName("", "entrystatic"));
		// entrystatic and entrydynamic share the fieldentryType schema type; they differ only in
		// that the second one repeats.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fieldentryType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		EntryType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("entrydynamic");
		elemField.setXmlName(new QName("", "entrydynamic"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fieldentryType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded maxOccurs maps the array property to zero or more sibling entrydynamic
		// elements.
		elemField.setMaxOccursUnbounded(true);
		EntryType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return EntryType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored, and a new serializer is built on each call.
		return new BeanSerializer(_javaType, _xmlType, EntryType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Deserializes with the same descriptor as the serializer, so reading and writing use one
		// field mapping.
		return new BeanDeserializer(_javaType, _xmlType, EntryType_Helper.typeDesc);
	}
}
