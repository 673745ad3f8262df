/*
 * Describes to Axis how ReportgroupelementType maps to XML. A static block fills one shared
 * TypeDesc when the class loads, and the serializer and deserializer factories pass that TypeDesc
 * to Axis bean serializers. The descriptor names the schema type and lists six optional child
 * elements, one per bean property, each with an unqualified element name and a schema type. The
 * bean serializers match properties by the setFieldName strings, so renaming a bean property means
 * changing its name here as well.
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
public class ReportgroupelementType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ReportgroupelementType.class, true);

	static {
		// This schema type in the service namespace is how Axis pairs this descriptor with the
		// reportgroupelementType XML type.
		ReportgroupelementType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportgroupelementType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("reportgroupelement");
		elemField.setXmlName(new QName("", "reportgroupelement"));
		// The child element has the same reportgroupelementType as its parent, so groups can nest
		// to any depth.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportgroupelementType"));
		elemField.setMinOccurs(0);
		// The element is not nillable, so a null property is left out of the XML rather than sent
		// as an explicit nil.
		elemField.setNillable(false);
		// Unbounded occurrence lets the element repeat, which matches the array-typed bean
		// property; minOccurs 0 above also allows it to be absent.
		elemField.setMaxOccursUnbounded(true);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("report");
		elemField.setXmlName(new QName("", "report"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("rglreport");
		elemField.setXmlName(new QName("", "rglreport"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "rglreportType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("elementtype");
		elemField.setXmlName(new QName("", "elementtype"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportgroupelementtypeType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("title");
		elemField.setXmlName(new QName("", "title"));
		// Title and description are plain xsd:string elements with the same optional, non-nillable
		// rules.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("description");
		elemField.setXmlName(new QName("", "description"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ReportgroupelementType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ReportgroupelementType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored; each call builds a new BeanSerializer around the one shared
		// descriptor.
		return new BeanSerializer(_javaType, _xmlType, ReportgroupelementType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Mirrors getSerializer and builds a BeanDeserializer from the same descriptor, so reading
		// and writing follow the same element rules.
		return new BeanDeserializer(_javaType, _xmlType, ReportgroupelementType_Helper.typeDesc);
	}
}
