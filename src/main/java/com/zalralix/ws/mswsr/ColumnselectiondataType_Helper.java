/*
 * Maps ColumnselectiondataType to the columnselectiondataType XML type for Apache Axis. A static
 * block fills one shared TypeDesc with a repeatable field element and an optional reportlayout
 * element. The serializer and deserializer factories both build on that same description.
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
public class ColumnselectiondataType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ColumnselectiondataType.class, true);

	static {
		ColumnselectiondataType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnselectiondataType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("field");
		elemField.setXmlName(new QName("", "field"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnselectiondatafieldType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded maxOccurs lets field repeat, and Axis gathers the repeated elements into the
		// ColumnselectiondatafieldType[] property. minOccurs 0 allows the element to be absent
		// altogether.
		elemField.setMaxOccursUnbounded(true);
		ColumnselectiondataType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reportlayout");
		elemField.setXmlName(new QName("", "reportlayout"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportlayoutType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ColumnselectiondataType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ColumnselectiondataType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, ColumnselectiondataType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// The deserializer fills a ColumnselectiondataType from child elements by matching their
		// names against the field descriptions above. A renamed element therefore has to keep its
		// field name in step with the bean property.
		return new BeanDeserializer(_javaType, _xmlType, ColumnselectiondataType_Helper.typeDesc);
	}
}
