/*
 * Describes how Axis maps RowselectiondataType to and from the rowselectiondataType schema type.
 * The static block builds one shared TypeDesc with a single array field, and every serializer and
 * deserializer returned here reuses it.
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
public class RowselectiondataType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(RowselectiondataType.class, true);

	static {
		RowselectiondataType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "rowselectiondataType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("entrygroup");
		elemField.setXmlName(new QName("", "entrygroup"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "entrygroupType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// Unbounded maxOccurs marks entrygroup as a repeating element. Each array entry is written
		// as its own entrygroup element of type entrygroupType, and repeated elements read back
		// fill the EntrygroupType[] property. With minOccurs 0 a message may hold none.
		elemField.setMaxOccursUnbounded(true);
		RowselectiondataType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return RowselectiondataType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, RowselectiondataType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, RowselectiondataType_Helper.typeDesc);
	}
}
