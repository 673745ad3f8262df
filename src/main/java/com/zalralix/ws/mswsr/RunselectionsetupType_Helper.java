/*
 * Describes RunselectionsetupType to Axis so that beans of that class can be written to and read
 * from XML. A static TypeDesc is built once when the class loads. It names the schema type and its
 * single contenttype element. getTypeDesc exposes that descriptor, and the two factory methods
 * wrap it in a new BeanSerializer or BeanDeserializer on every call.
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
public class RunselectionsetupType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(RunselectionsetupType.class, true);

	static {
		RunselectionsetupType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "runselectionsetupType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("contenttype");
		elemField.setXmlName(new QName("", "contenttype"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// With minOccurs 0 the element may be missing from the XML, and contenttype then stays
		// null on the bean; with nillable false, a null value is not written as xsi:nil.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		RunselectionsetupType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return RunselectionsetupType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, RunselectionsetupType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, RunselectionsetupType_Helper.typeDesc);
	}
}
