/*
 * Registers for Axis how MaintenanceoptionsType maps onto the maintenanceoptionsType schema type.
 * The type has five optional xsd:boolean elements, in the order clearsessions, clearmetadata,
 * clearreportcache, clearlastusedreports, rebuildmyreports. The static initializer builds the
 * descriptor once, and each serializer or deserializer made by the factory methods reads from it.
 * Adding an option means adding both a bean property and a matching ElementDesc block here with
 * the same field name.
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
public class MaintenanceoptionsType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(MaintenanceoptionsType.class, true);

	static {
		MaintenanceoptionsType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "maintenanceoptionsType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("clearsessions");
		elemField.setXmlName(new QName("", "clearsessions"));
		// xsd:boolean is bound to a java.lang.Boolean property, so a missing element stays null
		// and can be told apart from an explicit false.
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		// Every option sets minOccurs 0, so a request may send any subset of the five flags,
		// including none.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		MaintenanceoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		// Each field gets its own ElementDesc, because the descriptor keeps a reference to every
		// object it is given.
		elemField = new ElementDesc();
		elemField.setFieldName("clearmetadata");
		elemField.setXmlName(new QName("", "clearmetadata"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		MaintenanceoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("clearreportcache");
		elemField.setXmlName(new QName("", "clearreportcache"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		MaintenanceoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		// Fields are registered in the order listed in the overview, which gives the order of the
		// described child elements.
		elemField = new ElementDesc();
		elemField.setFieldName("clearlastusedreports");
		elemField.setXmlName(new QName("", "clearlastusedreports"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		MaintenanceoptionsType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("rebuildmyreports");
		elemField.setXmlName(new QName("", "rebuildmyreports"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		// This is the last field; the descriptor is complete once the static block has run, before
		// any factory method can be called.
		MaintenanceoptionsType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		// Returns the shared descriptor, not a copy.
		return MaintenanceoptionsType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// The arguments come from Axis type mapping; mechType plays no part.
		return new BeanSerializer(_javaType, _xmlType, MaintenanceoptionsType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Missing option elements leave the matching Boolean properties null.
		return new BeanDeserializer(_javaType, _xmlType, MaintenanceoptionsType_Helper.typeDesc);
	}
}
