/*
 * Describes to Apache Axis how ColumnlayoutType maps to the columnlayoutType XML type. A static
 * block fills one shared TypeDesc with four optional child elements: title, width, widthtype and
 * alignment. The serializer and deserializer factories hand that same TypeDesc to Axis bean
 * serializers. The TypeDesc is complete once the class has loaded, so every factory call sees all
 * four fields.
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
public class ColumnlayoutType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ColumnlayoutType.class, true);

	static {
		// Each field name must match a bean property of ColumnlayoutType, because the bean
		// serializers find the getters and setters by that name. The element names are
		// unqualified, with an empty namespace, and the order of the addFieldDesc calls is the
		// order in which the elements are written.
		ColumnlayoutType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnlayoutType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("title");
		elemField.setXmlName(new QName("", "title"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnlayoutType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("width");
		elemField.setXmlName(new QName("", "width"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "float"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnlayoutType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("widthtype");
		elemField.setXmlName(new QName("", "widthtype"));
		// title and width use XML Schema built-in types, while widthtype and alignment refer to
		// types in the service's own namespace.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "widthtypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnlayoutType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("alignment");
		elemField.setXmlName(new QName("", "alignment"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "alignmenttypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnlayoutType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ColumnlayoutType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, ColumnlayoutType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ColumnlayoutType_Helper.typeDesc);
	}
}
