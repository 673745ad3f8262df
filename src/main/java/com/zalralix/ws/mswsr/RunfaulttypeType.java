/*
 * Implements a fixed set of string values in the class-based enumeration style. Each constant is
 * an instance registered in a static map under its string, and fromValue looks constants up there.
 * readResolve sends deserialized copies back to the registered instance, which keeps equality by
 * identity correct between received and local constants.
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
public class RunfaulttypeType implements Serializable {
	private java.lang.String _value_;
	/**
	 * _table_ must be declared above the constants, because static initializers run in source
	 * order and each constructor call below puts itself into this map. Declared lower, it would
	 * still be null at that point.
	 */
	private static HashMap _table_ = new HashMap();

	// Constructor
	protected RunfaulttypeType(java.lang.String value) {
		_value_ = value;
		// A second instance with the same value replaces the first one in the map, so fromValue
		// returns the later one.
		_table_.put(_value_, this);
	}

	public static final java.lang.String _cashed_data_not_available = "cashed_data_not_available";
	public static final java.lang.String _no_access = "no_access";
	public static final RunfaulttypeType cashed_data_not_available = new RunfaulttypeType(_cashed_data_not_available);
	public static final RunfaulttypeType no_access = new RunfaulttypeType(_no_access);

	public java.lang.String getValue() {
		return _value_;
	}

	/**
	 * A string that no constant holds, such as "no access" with a space, throws
	 * IllegalArgumentException without a message.
	 */
	public static RunfaulttypeType fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
		RunfaulttypeType enumeration = (RunfaulttypeType) _table_.get(value);
		if (enumeration == null) {
			throw new java.lang.IllegalArgumentException();
		}
		return enumeration;
	}

	public static RunfaulttypeType fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
		return fromValue(value);
	}

	@Override
	public boolean equals(java.lang.Object obj) {
		return obj == this;
	}

	/**
	 * Hashes the value string, which agrees with identity equals as long as each value has only
	 * one registered instance.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public java.lang.String toString() {
		return _value_;
	}

	public java.lang.Object readResolve() throws ObjectStreamException {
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
	private static TypeDesc typeDesc = new TypeDesc(RunfaulttypeType.class);

	static {
		typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "runfaulttypeType"));
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
