/*
 * Supplies the Axis metadata that maps OutputType onto the outputType schema type. The type has an
 * optional contenttype string followed by any number of filedef elements. The static initializer
 * fills the shared descriptor once, and the factory methods pass that descriptor to each bean
 * serializer and deserializer they create.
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
public class OutputType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(OutputType.class, true);

	static {
		OutputType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "outputType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("contenttype");
		elemField.setXmlName(new QName("", "contenttype"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// contenttype may be absent, and then the property stays null.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		OutputType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("filedef");
		elemField.setXmlName(new QName("", "filedef"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "filedefType"));
		// Combined with the unbounded maximum below, this lets an output carry zero or more
		// filedef elements.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// An unbounded maximum maps the FiledefType[] property to repeated sibling filedef
		// elements, one per array entry, with no wrapper element.
		elemField.setMaxOccursUnbounded(true);
		OutputType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		// All callers share this one descriptor instance.
		return OutputType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// The serializer uses the descriptor for element names and types; mechType is ignored.
		return new BeanSerializer(_javaType, _xmlType, OutputType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// The deserializer collects the repeated filedef elements into the array that is passed to
		// setFiledef.
		return new BeanDeserializer(_javaType, _xmlType, OutputType_Helper.typeDesc);
	}
}
