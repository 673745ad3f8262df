/*
 * Sets up, at class load, the Axis descriptor for `LayoutselectionType` as XML type
 * layoutselectionType. It maps two nested beans, setup and data, as unqualified child elements
 * typed by layoutselectionsetupType and layoutselectiondataType. `BeanSerializer` and
 * `BeanDeserializer` get the descriptor through the factory methods.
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
public class LayoutselectionType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(LayoutselectionType.class, true);

	static {
		LayoutselectionType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectionType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("setup");
		elemField.setXmlName(new QName("", "setup"));
		// The nested type is resolved by this QName, so it has to match the XML type set for the
		// setup bean.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectionsetupType"));
		// Both children have minOccurs 0, so an empty layoutselection element is accepted and
		// leaves both properties null.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		LayoutselectionType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("data");
		elemField.setXmlName(new QName("", "data"));
		// This must match the XML type set in `LayoutselectiondataType_Helper`, which is
		// layoutselectiondataType.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		LayoutselectionType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return LayoutselectionType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// `mechType` is not used. A new serializer is built per call around the one static
		// descriptor.
		return new BeanSerializer(_javaType, _xmlType, LayoutselectionType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, LayoutselectionType_Helper.typeDesc);
	}
}
