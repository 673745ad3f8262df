package com.zalralix.util;

import javax.annotation.Nonnull;

/**
 * The doToRoot of MINonNullComponentReference. It sits in this non-generic interface so that
 * its result keeps its type also where a reference is used as a raw type.
 */
public interface MIDoToRootReference {

	/** Runs the method of doToRoot that fits the root of the referenced component. */
	<R> R doToRoot(@Nonnull MINonNullComponentReference.MJDoToRoot<R> doToRoot);
}
