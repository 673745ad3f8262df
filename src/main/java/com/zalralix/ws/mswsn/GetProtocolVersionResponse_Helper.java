/*
 * Apache Axis type metadata for GetProtocolVersionResponse. A static TypeDesc gives the XML type
 * and maps the single protocolVersion field to an unqualified, non-nillable element. The factory
 * methods return Axis bean serializers and deserializers bound to this shared TypeDesc and ignore
 * the mechanism type.
 */
package com.zalralix.ws.mswsn;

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
public class GetProtocolVersionResponse_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(GetProtocolVersionResponse.class, true);

	static {
		GetProtocolVersionResponse_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsn", "GetProtocolVersionResponse"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("protocolVersion");
		elemField.setXmlName(new QName("", "protocolVersion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/types", "ProtocolVersion"));
		elemField.setNillable(false);
		GetProtocolVersionResponse_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return GetProtocolVersionResponse_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// Builds a new serializer on each call; only the descriptor is shared.
		return new BeanSerializer(_javaType, _xmlType, GetProtocolVersionResponse_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, GetProtocolVersionResponse_Helper.typeDesc);
	}
}
