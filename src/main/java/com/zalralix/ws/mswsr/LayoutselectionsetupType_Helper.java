/*
 * Builds, once and in a static initializer, the Axis TypeDesc that binds LayoutselectionsetupType
 * to the layoutselectionsetupType schema type. Every serializer and deserializer returned here
 * shares that one descriptor. Its single field maps the layoutdef array to repeated elements.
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
public class LayoutselectionsetupType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(LayoutselectionsetupType.class, true);

	static {
		LayoutselectionsetupType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectionsetupType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// The field name must match the bean property behind getLayoutdef and setLayoutdef,
		// because Axis reaches the value through those accessors.
		elemField.setFieldName("layoutdef");
		// The empty namespace makes the child element unqualified.
		elemField.setXmlName(new QName("", "layoutdef"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutdefType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// With minOccurs 0 and an unbounded maximum, the array becomes zero or more sibling
		// layoutdef elements, with no wrapper element.
		elemField.setMaxOccursUnbounded(true);
		LayoutselectionsetupType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		// The same static instance is returned on every call, so a change made through it affects
		// all later conversions.
		return LayoutselectionsetupType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is not used; every call builds a new serializer on the shared descriptor.
		return new BeanSerializer(_javaType, _xmlType, LayoutselectionsetupType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, LayoutselectionsetupType_Helper.typeDesc);
	}
}
