/*
 * Supplies the Axis type descriptor for ReportgroupelementstartType, built once in a static block,
 * along with factory methods that wrap it in bean serializers and deserializers. The descriptor
 * declares one optional, repeatable reportgroupelement child of type reportgroupelementType, which
 * matches the bean's array property.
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
public class ReportgroupelementstartType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ReportgroupelementstartType.class, true);

	static {
		ReportgroupelementstartType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportgroupelementstartType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("reportgroupelement");
		elemField.setXmlName(new QName("", "reportgroupelement"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportgroupelementType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded occurrence is what lets several reportgroupelement elements collect into the
		// single array property.
		elemField.setMaxOccursUnbounded(true);
		ReportgroupelementstartType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ReportgroupelementstartType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored; each call builds a new serializer around the shared descriptor.
		return new BeanSerializer(_javaType, _xmlType, ReportgroupelementstartType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ReportgroupelementstartType_Helper.typeDesc);
	}
}
