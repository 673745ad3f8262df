/*
 * Describes a field type: it creates an empty MFieldValue or parses a kernel string with an MText
 * into one, and throws MDataValueFormatException on failure.
 */
package com.zalralix.widgets.models;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.client.local.MText;

/***
 *
 * Create empty field value
 *
 */
public interface MFieldType {

	public MFieldValue createEmptyFieldValue();

	public MFieldValue fromKernelString( final String kernelString, final MText text ) throws MDataValueFormatException;

}
