/*
 * Builds the Axis type descriptor for PropertiesType and supplies bean serializers and
 * deserializers bound to it. The static block runs once at class load. It sets the schema type
 * propertiesType and adds five optional, non-nillable elements, each linking a bean property to an
 * unqualified element and its schema type. getTypeDesc, getSerializer and getDeserializer all
 * share that one descriptor. The three timestamp elements use usertimestampType, which
 * Report_BindingStub maps to UsertimestampType.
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
public class PropertiesType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(PropertiesType.class, true);

	static {
		PropertiesType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "propertiesType"));
		ElementDesc elemField = null;
		// Each ElementDesc pairs a bean property with an element of the same name in no namespace,
		// typed by a schema type in the service namespace.
		elemField = new ElementDesc();
		elemField.setFieldName("blame");
		elemField.setXmlName(new QName("", "blame"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "blameType"));
		// minOccurs 0 lets the element be absent, which leaves the property unset;
		// setNillable(false) declares no xsi:nil form for it.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		PropertiesType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("handling");
		elemField.setXmlName(new QName("", "handling"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "handlingType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		PropertiesType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("created");
		elemField.setXmlName(new QName("", "created"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "usertimestampType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		PropertiesType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("modified");
		elemField.setXmlName(new QName("", "modified"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "usertimestampType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		PropertiesType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("datagenerated");
		elemField.setXmlName(new QName("", "datagenerated"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "usertimestampType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		PropertiesType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return PropertiesType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Returns a new serializer on each call; the result depends only on _javaType, _xmlType
		// and the shared descriptor.
		return new BeanSerializer(_javaType, _xmlType, PropertiesType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Deserializer counterpart, which reads elements into the bean through the same field
		// descriptors.
		return new BeanDeserializer(_javaType, _xmlType, PropertiesType_Helper.typeDesc);
	}
}
