/*
 * Maps HelpType to the helpType schema type for Axis. The static block adds six optional,
 * non-nillable string child elements to one shared TypeDesc: summary, text, templatetitle,
 * templatedescription, reporttitle and reportdescription. getSerializer and getDeserializer hand
 * that TypeDesc to new bean serializers and deserializers. Each field name must match a HelpType
 * property name, because those serializers reach the values through the bean's getters and
 * setters.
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
public class HelpType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(HelpType.class, true);

	static {
		HelpType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "helpType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// The field name ties this descriptor to HelpType's summary property, while the XML name,
		// identical here, is what appears on the wire.
		elemField.setFieldName("summary");
		elemField.setXmlName(new QName("", "summary"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// minOccurs 0 on each of the six elements lets any help text be absent. A null property is
		// then omitted rather than written, and a missing element leaves the property null after
		// deserialization.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("text");
		elemField.setXmlName(new QName("", "text"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("templatetitle");
		elemField.setXmlName(new QName("", "templatetitle"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("templatedescription");
		elemField.setXmlName(new QName("", "templatedescription"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reporttitle");
		elemField.setXmlName(new QName("", "reporttitle"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reportdescription");
		elemField.setXmlName(new QName("", "reportdescription"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Descriptors are added in this order, which is the order in which the bean serializer
		// writes the elements.
		HelpType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return HelpType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// A new serializer is built on every call, and all of them read the same static TypeDesc.
		// mechType is unused, and the given class and XML type are passed through unchanged.
		return new BeanSerializer(_javaType, _xmlType, HelpType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, HelpType_Helper.typeDesc);
	}
}
