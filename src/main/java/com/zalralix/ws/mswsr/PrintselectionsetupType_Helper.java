/*
 * Gives Axis the mapping for PrintselectionsetupType: the printselectionsetupType name and two
 * repeating elements, each typed by another schema type of the same namespace. The static block
 * builds this once, and each factory call wraps it in a new bean serializer or deserializer.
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
public class PrintselectionsetupType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(PrintselectionsetupType.class, true);

	static {
		PrintselectionsetupType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "printselectionsetupType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("pageformatdef");
		elemField.setXmlName(new QName("", "pageformatdef"));
		// Each entry is described by the paperformatdefType of PaperformatdefType_Helper, so this
		// QName must stay in step with it.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "paperformatdefType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded maxOccurs makes pageformatdef a repeating element that matches the bean's
		// array property; with minOccurs 0 the list may hold no entries.
		elemField.setMaxOccursUnbounded(true);
		PrintselectionsetupType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("pageorientationdef");
		elemField.setXmlName(new QName("", "pageorientationdef"));
		// Same shape as pageformatdef, typed by paperorientationdefType.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "paperorientationdefType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		elemField.setMaxOccursUnbounded(true);
		PrintselectionsetupType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return PrintselectionsetupType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, PrintselectionsetupType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, PrintselectionsetupType_Helper.typeDesc);
	}
}
