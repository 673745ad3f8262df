/*
 * Maps ColumnselectiondatafieldType to the columnselectiondatafieldType XML type for Apache Axis.
 * A static block describes three child elements, columnlayout, qualifiedfieldid and subtotal, in
 * one shared TypeDesc. The serializer and deserializer factories both pass that TypeDesc to Axis
 * bean serializers.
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
public class ColumnselectiondatafieldType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ColumnselectiondatafieldType.class, true);

	static {
		ColumnselectiondatafieldType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnselectiondatafieldType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("columnlayout");
		elemField.setXmlName(new QName("", "columnlayout"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnlayoutType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnselectiondatafieldType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("qualifiedfieldid");
		elemField.setXmlName(new QName("", "qualifiedfieldid"));
		// qualifiedfieldid is a plain xsd:string. minOccurs 0 lets the element be absent, so a
		// null value can be left out instead of being written.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnselectiondatafieldType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("subtotal");
		elemField.setXmlName(new QName("", "subtotal"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		// Unlike the other two fields, subtotal gets no setMinOccurs(0) call and keeps the
		// ElementDesc default. Its bean property is a primitive boolean, which always has a value
		// to write.
		elemField.setNillable(false);
		ColumnselectiondatafieldType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ColumnselectiondatafieldType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Builds a fresh BeanSerializer on each call, always bound to the shared TypeDesc.
		return new BeanSerializer(_javaType, _xmlType, ColumnselectiondatafieldType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ColumnselectiondatafieldType_Helper.typeDesc);
	}
}
