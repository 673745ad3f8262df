/*
 * Maps the string properties of ExportdefType to unqualified child elements of the exportdefType
 * schema type. The static block builds one shared TypeDesc at class load, before any getter can
 * return it. The serializer and deserializer factories below wrap that same descriptor.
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
public class ExportdefType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ExportdefType.class, true);

	static {
		ExportdefType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportdefType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("formatid");
		// An empty namespace URI makes the element unqualified, so it is written and matched
		// without a prefix.
		elemField.setXmlName(new QName("", "formatid"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// With minOccurs 0 and nillable false, a null property is left out of the XML instead of
		// being written with xsi:nil. All three fields here are set up this way.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ExportdefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("title");
		elemField.setXmlName(new QName("", "title"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ExportdefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("fileextension");
		elemField.setXmlName(new QName("", "fileextension"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ExportdefType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ExportdefType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, ExportdefType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Each call builds a new deserializer, but every one shares the single static descriptor,
		// so a change to typeDesc affects every later call.
		return new BeanDeserializer(_javaType, _xmlType, ExportdefType_Helper.typeDesc);
	}
}
