/*
 * Builds, once at class load, the Axis descriptor that maps FunctiondefType to the schema type
 * functiondefType, and supplies bean serializers and deserializers bound to it. The static block
 * registers four element fields in XML order before any method can read typeDesc. Three of them
 * are optional strings or numbers; the boolean range field differs.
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
public class FunctiondefType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(FunctiondefType.class, true);

	static {
		FunctiondefType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "functiondefType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("title");
		elemField.setXmlName(new QName("", "title"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FunctiondefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("functionid");
		elemField.setXmlName(new QName("", "functionid"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FunctiondefType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("numofargs");
		elemField.setXmlName(new QName("", "numofargs"));
		// numofargs is xs:nonNegativeInteger, which matches the bean's NonNegativeInteger property
		// rather than a Java int.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "nonNegativeInteger"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		FunctiondefType_Helper.typeDesc.addFieldDesc(elemField);
		// range has no setMinOccurs call, unlike the three fields above, so it keeps ElementDesc's
		// default minimum; it maps to a primitive boolean, which cannot be null.
		elemField = new ElementDesc();
		elemField.setFieldName("range");
		elemField.setXmlName(new QName("", "range"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setNillable(false);
		FunctiondefType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return FunctiondefType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// A new serializer is built on each call, but all of them share the one static descriptor.
		return new BeanSerializer(_javaType, _xmlType, FunctiondefType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, FunctiondefType_Helper.typeDesc);
	}
}
