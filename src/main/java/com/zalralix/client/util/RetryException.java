/*
 * Checked exception with no message or state; only its type carries meaning.
 */
package com.zalralix.client.util;

public class RetryException extends Exception
{
}
