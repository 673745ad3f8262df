/*
 * Holds an MDSLink together with an MLinkTagValue. Both are fixed when it is built and read back
 * through package-private getters.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MLinkTagValue;

public class MLinkReferenceHolder {

	private final MDSLink mdslink;
	private final MLinkTagValue value;

	public MLinkReferenceHolder(MDSLink mdslink, MLinkTagValue value) {
		this.mdslink = mdslink;
		this.value = value;
	}

	MDSLink getMdslink() {
		return this.mdslink;
	}

	MLinkTagValue getValue() {
		return this.value;
	}

}
