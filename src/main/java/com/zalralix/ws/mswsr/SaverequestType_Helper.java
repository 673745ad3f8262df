/*
 * Maps SaverequestType to the saverequestType schema type for Axis. The static block fills a
 * shared TypeDesc once at class load, and the two factory methods give it to the bean serializer
 * and deserializer. The field names match SaverequestType's property names. Each nested type
 * QName, such as saveoptionsType for options, must match the XML type that the nested bean's own
 * helper registers, so that Axis can find its serializer.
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
public class SaverequestType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(SaverequestType.class, true);

	static {
		SaverequestType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "saverequestType"));
		ElementDesc elemField = null;
		// All nine fields are child elements and none is an attribute, unlike debug in
		// SaveoptionsType. Axis writes the elements in the order they are added to the TypeDesc,
		// so reordering these blocks changes the element sequence on the wire.
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		// protocolversion, report and options get no setMinOccurs call, so they are not marked
		// optional like the six selection-data fields between them.
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("report");
		elemField.setXmlName(new QName("", "report"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "reportType"));
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("columnselectiondata");
		elemField.setXmlName(new QName("", "columnselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "columnselectiondataType"));
		// The selection-data elements have minOccurs 0 and are not nillable, so a null selection
		// is omitted from the message rather than sent as a nil element.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("rowselectiondata");
		elemField.setXmlName(new QName("", "rowselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "rowselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("showbyselectiondata");
		elemField.setXmlName(new QName("", "showbyselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "showbyselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("layoutselectiondata");
		elemField.setXmlName(new QName("", "layoutselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "layoutselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("printselectiondata");
		elemField.setXmlName(new QName("", "printselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "printselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("exportselectiondata");
		elemField.setXmlName(new QName("", "exportselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "exportselectiondataType"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		// This QName is the same one SaveoptionsType_Helper sets as its XML type, which links the
		// options element to that helper's description.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "saveoptionsType"));
		elemField.setNillable(false);
		SaverequestType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return SaverequestType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, SaverequestType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Deserialization uses the same TypeDesc, so incoming element names are matched to bean
		// properties by the same name mapping used when writing.
		return new BeanDeserializer(_javaType, _xmlType, SaverequestType_Helper.typeDesc);
	}
}
