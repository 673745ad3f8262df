/*
 * Describes to Axis how SaveoptionsType maps to the saveoptionsType schema type. The static block
 * fills one shared TypeDesc when the class loads, and the serializer and deserializer factories
 * hand that same TypeDesc to the Axis bean serializer and deserializer. Each field name registered
 * here must match a bean property name, because the bean serializer reaches each value through
 * that property.
 */
package com.zalralix.ws.mswsr;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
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
public class SaveoptionsType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(SaveoptionsType.class, true);

	static {
		SaveoptionsType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "saveoptionsType"));
		AttributeDesc attrField = null;
		ElementDesc elemField = null;
		// debug is registered as an AttributeDesc, so it travels as an XML attribute on the
		// saveoptionsType element rather than as a child element; every other field here is an
		// ElementDesc.
		attrField = new AttributeDesc();
		attrField.setFieldName("debug");
		attrField.setXmlName(new QName("", "debug"));
		attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		SaveoptionsType_Helper.typeDesc.addFieldDesc(attrField);
		elemField = new ElementDesc();
		elemField.setFieldName("saveas");
		elemField.setXmlName(new QName("", "saveas"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		// With minOccurs 0 and nillable false, a null saveas is left out of the XML instead of
		// being written as a nil element.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaveoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("saveasfolder");
		elemField.setXmlName(new QName("", "saveasfolder"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded maxOccurs lets saveasfolder appear any number of times, so one options element
		// can carry several folder names.
		elemField.setMaxOccursUnbounded(true);
		SaveoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reporttitle");
		elemField.setXmlName(new QName("", "reporttitle"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaveoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reportdescription");
		elemField.setXmlName(new QName("", "reportdescription"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaveoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("savewithdata");
		elemField.setXmlName(new QName("", "savewithdata"));
		// savewithdata is typed as xsd:string, not boolean like saveas, so its value passes
		// through as text.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaveoptionsType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return SaveoptionsType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Each call builds a new serializer, but all of them share the one static TypeDesc, so a
		// change in the static block affects every serializer.
		return new BeanSerializer(_javaType, _xmlType, SaveoptionsType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, SaveoptionsType_Helper.typeDesc);
	}
}
