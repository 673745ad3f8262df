package com.zalralix.api.link;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;

/**
 *
 * Interface for acquiring MDataValue from link parameter contribute values
 *
 */
public interface MLinkParameterValues {

	/**
	 * Get the value from index
	 * @param index index
	 * @return MDataValue
	 * @throws ArrayIndexOutOfBoundsException if the index is not valid
	 */
	public MDataValue getValue(int index);

	/**
	 * Get the type from the index
	 * @param index index
	 * @return MFieldTypeTagValue
	 * @throws ArrayIndexOutOfBoundsException if the index is not valid
	 */
	public MFieldTypeTagValue getType(int index);

	/**
	 * @return the size of the parameterlist
	 */
	public int size();
}
