/*
 * Models the schema enumeration filetypeType as singleton instances kept in a static table keyed
 * by their string, with one constant, bin. fromValue and fromString map a string back to its
 * instance, readResolve restores that instance after Java deserialization, and equals compares by
 * identity. The two factory methods supply the EnumSerializer and EnumDeserializer that Axis uses
 * for this type.
 */
package com.zalralix.ws.mswsr;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Axis enumeration of a restricted schema string. Each constant stands for one allowed value, and
 * fromValue maps a value back to its constant.
 */
public class FiletypeType implements Serializable {
	private java.lang.String _value_;
	/**
	 * Must be initialized before the constant below, since static initializers run in source order
	 * and the constructor puts into this table.
	 */
	private static HashMap _table_ = new HashMap();

	// Constructor
	protected FiletypeType(java.lang.String value) {
		_value_ = value;
		_table_.put(_value_, this);
	}

	public static final java.lang.String _bin = "bin";
	public static final FiletypeType bin = new FiletypeType(_bin);

	public java.lang.String getValue() {
		return _value_;
	}

	/**
	 * Only "bin" is registered, so any other string, including null or "BIN", throws
	 * IllegalArgumentException.
	 */
	public static FiletypeType fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
		FiletypeType enumeration = (FiletypeType) _table_.get(value);
		if (enumeration == null) {
			throw new java.lang.IllegalArgumentException();
		}
		return enumeration;
	}

	public static FiletypeType fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
		return fromValue(value);
	}

	@Override
	public boolean equals(java.lang.Object obj) {
		return obj == this;
	}

	@Override
	public int hashCode() {
		// Hashing the string agrees with identity equals, because each string maps to one
		// registered instance.
		return toString().hashCode();
	}

	@Override
	public java.lang.String toString() {
		return _value_;
	}

	public java.lang.Object readResolve() throws ObjectStreamException {
		// Replaces a deserialized copy with the registered constant, so identity comparison still
		// holds.
		return fromValue(_value_);
	}

	public static Serializer getSerializer(
		   java.lang.String mechType,
		   java.lang.Class _javaType,
		   QName _xmlType) {
		return
		  new EnumSerializer(
			_javaType, _xmlType);
	}
	public static Deserializer getDeserializer(
		   java.lang.String mechType,
		   java.lang.Class _javaType,
		   QName _xmlType) {
		return
		  new EnumDeserializer(
			_javaType, _xmlType);
	}
	// Type metadata
	private static TypeDesc typeDesc = new TypeDesc(FiletypeType.class);

	static {
		typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "filetypeType"));
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
