/*
 * Describes, once at class load, how each `ImportrequestType` property maps to an unqualified
 * child element of importrequestType. `BeanSerializer` and `BeanDeserializer` get that descriptor
 * through the two factory methods. Nested fields name their schema types, so options is read and
 * written as importoptionsType, the type `ImportoptionsType_Helper` sets up. The order of the
 * `addFieldDesc` calls matches the bean's element order: protocolversion, options, saveasfolder,
 * xrofile, reporttitle.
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
public class ImportrequestType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(ImportrequestType.class, true);

	static {
		ImportrequestType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "importrequestType"));
		ElementDesc elemField = null;
		// `protocolversion` and `xrofile` get no `setMinOccurs` call, unlike `saveasfolder` and
		// `reporttitle`, which are marked optional.
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		elemField.setNillable(false);
		ImportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		// The XML type here has to match the one set in `ImportoptionsType_Helper` for the nested
		// options bean to map.
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "importoptionsType"));
		elemField.setNillable(false);
		ImportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("saveasfolder");
		elemField.setXmlName(new QName("", "saveasfolder"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// With minOccurs 0 and unbounded maxOccurs, saveasfolder can repeat from zero times
		// upward. Each repetition fills one slot of the `String[]` property, for example two
		// saveasfolder elements give an array of length 2.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		elemField.setMaxOccursUnbounded(true);
		ImportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("xrofile");
		elemField.setXmlName(new QName("", "xrofile"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "filedefType"));
		elemField.setNillable(false);
		ImportrequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reporttitle");
		elemField.setXmlName(new QName("", "reporttitle"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// `reporttitle` is optional: minOccurs 0, a single string, not nillable.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		ImportrequestType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return ImportrequestType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// `mechType` is not used. The shared static descriptor goes to every new serializer.
		return new BeanSerializer(_javaType, _xmlType, ImportrequestType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, ImportrequestType_Helper.typeDesc);
	}
}
