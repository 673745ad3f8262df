/*
 * Maps ExportrequestType, the request of the export operation, to the exportrequestType schema
 * type. Its three properties become unqualified child elements, and each element's XML type is
 * another schema type in the same namespace with its own mapping. The static block builds the
 * shared TypeDesc once when the class loads, and the factories below wrap it.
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
public class ExportrequestType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ExportrequestType.class, true);

	static {
		ExportrequestType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportrequestType"));
		ElementDesc elemField = null;
		// Fields are added in the order protocolversion, options, report. Axis bean serialization
		// follows the descriptor's field order for child elements, so reordering these blocks
		// changes the XML.
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		// There is no setMinOccurs call, so the ElementDesc default of 1 applies. This makes
		// protocolversion, options and report all required elements.
		elemField.setNillable(false);
		ExportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportoptionsType"));
		elemField.setNillable(false);
		ExportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("report");
		elemField.setXmlName(new QName("", "report"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportType"));
		elemField.setNillable(false);
		ExportrequestType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ExportrequestType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, ExportrequestType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ExportrequestType_Helper.typeDesc);
	}
}
