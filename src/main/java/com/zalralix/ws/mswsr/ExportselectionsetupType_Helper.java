/*
 * Registers the Axis mapping from ExportselectionsetupType to schema type
 * exportselectionsetupType. Its only element, exportdef, is an exportdefType entry that may
 * repeat. The static block builds the descriptor once, and getTypeDesc and both factories hand out
 * that same instance.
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
public class ExportselectionsetupType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ExportselectionsetupType.class, true);

	static {
		ExportselectionsetupType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportselectionsetupType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("exportdef");
		elemField.setXmlName(new QName("", "exportdef"));
		// The element type is a type from this service's namespace rather than xsd, so each entry
		// is handled through the mapping for exportdefType.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportdefType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// An unbounded maximum with a zero minimum maps the array property to zero or more sibling
		// exportdef elements, with no wrapper element.
		elemField.setMaxOccursUnbounded(true);
		ExportselectionsetupType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ExportselectionsetupType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is unused, and every call wraps the shared descriptor in a new BeanSerializer.
		return new BeanSerializer(_javaType, _xmlType, ExportselectionsetupType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ExportselectionsetupType_Helper.typeDesc);
	}
}
