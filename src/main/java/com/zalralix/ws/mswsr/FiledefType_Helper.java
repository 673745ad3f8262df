/*
 * Builds, once at class load, the Axis descriptor that maps FiledefType to the schema type
 * filedefType with three optional element fields, and supplies bean serializers and deserializers
 * bound to it. The static block completes before any method can read typeDesc, and every
 * serializer or deserializer returned shares that one descriptor.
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
public class FiledefType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(FiledefType.class, true);

	static {
		FiledefType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "filedefType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("fileid");
		elemField.setXmlName(new QName("", "fileid"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FiledefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("filetype");
		elemField.setXmlName(new QName("", "filetype"));
		// filetype refers to the XML type that FiletypeType registers, whose only listed value is
		// bin.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "filetypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FiledefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("filedata");
		elemField.setXmlName(new QName("", "filedata"));
		// filedata is xs:base64Binary, so the byte array travels as base64 text; minOccurs 0 lets
		// the element be left out.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FiledefType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return FiledefType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// A new serializer is built on each call, but all of them share the static descriptor
		// filled above.
		return new BeanSerializer(_javaType, _xmlType, FiledefType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, FiledefType_Helper.typeDesc);
	}
}
