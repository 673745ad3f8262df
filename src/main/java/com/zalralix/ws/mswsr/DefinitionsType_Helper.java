/*
 * Describes how the DefinitionsType bean maps to the XML type definitionsType so Axis can read and
 * write it. The static block fills one shared TypeDesc with three optional child elements, and the
 * serializer and deserializer factories both hand that same descriptor to Axis bean handlers, so
 * the mapping is fixed once the class loads.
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
public class DefinitionsType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(DefinitionsType.class, true);

	static {
		// This relies on typeDesc already being assigned, because static initializers run in
		// textual order.
		DefinitionsType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "definitionsType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// Field names must match the bean's property names, because the bean serializers find
		// getters and setters by those names. The element names use an empty namespace, so child
		// elements are written unqualified.
		elemField.setFieldName("functiongroupdefs");
		elemField.setXmlName(new QName("", "functiongroupdefs"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "functiongroupdefsType"));
		// MinOccurs 0 lets the element be absent, and nillable false rules out an explicit nil
		// form for it.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		DefinitionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("fielddefs");
		elemField.setXmlName(new QName("", "fielddefs"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "fielddefsType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		DefinitionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("searchdefs");
		elemField.setXmlName(new QName("", "searchdefs"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "searchdefsType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		DefinitionsType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return DefinitionsType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored; each call builds a new serializer, but all of them share the one
		// static descriptor.
		return new BeanSerializer(_javaType, _xmlType, DefinitionsType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, DefinitionsType_Helper.typeDesc);
	}
}
