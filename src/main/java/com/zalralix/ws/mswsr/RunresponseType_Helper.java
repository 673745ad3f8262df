/*
 * Maps RunresponseType to the runresponseType schema type for Axis. A static block fills one
 * shared TypeDesc when the class loads. The debug property becomes a string XML attribute, and the
 * remaining five properties become unqualified child elements, of which only protocolversion is
 * required. The factory methods wrap that metadata in a new BeanSerializer or BeanDeserializer on
 * each call.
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
public class RunresponseType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(RunresponseType.class, true);

	static {
		RunresponseType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "runresponseType"));
		AttributeDesc attrField = null;
		ElementDesc elemField = null;
		// Unlike the element fields, the debug string is carried as an attribute on the response
		// element, so its value is read from and written to the start tag rather than a child
		// element.
		attrField = new AttributeDesc();
		attrField.setFieldName("debug");
		attrField.setXmlName(new QName("", "debug"));
		attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		RunresponseType_Helper.typeDesc.addFieldDesc(attrField);
		// protocolversion is the first element and the only one without minOccurs 0, so it is the
		// one child expected in every response.
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		elemField.setNillable(false);
		RunresponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("report");
		elemField.setXmlName(new QName("", "report"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportType"));
		// report, output, datagenerated and getinfo all use minOccurs 0, so a response can omit
		// any of them.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		RunresponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("output");
		elemField.setXmlName(new QName("", "output"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "outputType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		RunresponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("datagenerated");
		elemField.setXmlName(new QName("", "datagenerated"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "usertimestampType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		RunresponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("getinfo");
		elemField.setXmlName(new QName("", "getinfo"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "getinforesponseType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		RunresponseType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return RunresponseType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, RunresponseType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Builds the deserializer used when a response is read, keyed to the given Java class and
		// XML type but always using this class's TypeDesc.
		return new BeanDeserializer(_javaType, _xmlType, RunresponseType_Helper.typeDesc);
	}
}
