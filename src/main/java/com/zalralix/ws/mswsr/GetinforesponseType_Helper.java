/*
 * Tells Apache Axis how GetinforesponseType maps to XML. A static block fills one shared TypeDesc
 * with the XML type getinforesponseType, a string attribute debug and thirteen child elements,
 * each typed by a complex type in the service namespace. getTypeDesc, getSerializer and
 * getDeserializer all hand out that TypeDesc. The block runs once at class initialization, so the
 * TypeDesc is complete before any of them returns it. Of the elements, only protocolversion keeps
 * the default minimum occurrence, and the other twelve are optional.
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
public class GetinforesponseType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(GetinforesponseType.class, true);

	static {
		GetinforesponseType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "getinforesponseType"));
		// Two local variables are reused. Each descriptor is fully configured before addFieldDesc
		// stores it, and the variable is then reassigned to a new object, so no descriptor is
		// changed after being added.
		AttributeDesc attrField = null;
		ElementDesc elemField = null;
		// debug is a string attribute here, while in the request options it is a boolean
		// attribute. The response bean holds debug as a String, so it may be null.
		attrField = new AttributeDesc();
		attrField.setFieldName("debug");
		attrField.setXmlName(new QName("", "debug"));
		attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		GetinforesponseType_Helper.typeDesc.addFieldDesc(attrField);
		// protocolversion is the one element that does not call setMinOccurs(0), so it is the only
		// element of the response not marked optional.
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("report");
		elemField.setXmlName(new QName("", "report"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportType"));
		// From report on, each element has minOccurs 0, so a response can omit any of these
		// sections, matching the bean properties that may be left null.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("access");
		elemField.setXmlName(new QName("", "access"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "accessType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("help");
		elemField.setXmlName(new QName("", "help"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "helpType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("properties");
		elemField.setXmlName(new QName("", "properties"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "propertiesType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		// The seven selection elements starting here follow the same optional, non-nillable
		// pattern, each typed by its own complex type named after the field.
		elemField = new ElementDesc();
		elemField.setFieldName("columnselection");
		elemField.setXmlName(new QName("", "columnselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("rowselection");
		elemField.setXmlName(new QName("", "rowselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "rowselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("showbyselection");
		elemField.setXmlName(new QName("", "showbyselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "showbyselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("layoutselection");
		elemField.setXmlName(new QName("", "layoutselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("exportselection");
		elemField.setXmlName(new QName("", "exportselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("runselection");
		elemField.setXmlName(new QName("", "runselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "runselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("printselection");
		elemField.setXmlName(new QName("", "printselection"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "printselectionType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
		// definitions is the last descriptor added. A new response field needs a same-named getter
		// and setter on the bean plus its own descriptor here.
		elemField = new ElementDesc();
		elemField.setFieldName("definitions");
		elemField.setXmlName(new QName("", "definitions"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "definitionsType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		GetinforesponseType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		// Returns the shared instance itself, so a caller that modifies it changes the mapping for
		// every later serialization.
		return GetinforesponseType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Each call builds a new BeanSerializer but passes the same static TypeDesc, so every
		// serializer writes the attribute and elements registered above.
		return new BeanSerializer(_javaType, _xmlType, GetinforesponseType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// The deserializer reads incoming getinforesponseType XML with the same descriptors,
		// matching attribute and element names to bean properties.
		return new BeanDeserializer(_javaType, _xmlType, GetinforesponseType_Helper.typeDesc);
	}
}
