/*
 * Adds nothing to MAbstractDesktop; all behavior is inherited unchanged.
 */
package com.zalralix.util;

public final class MDesktopMacOSX15 extends MAbstractDesktop
{
}
