/*
 * Card dialogs add no members beyond the database dialog contract.
 */
package com.zalralix.api;

public interface MCardDialog extends MDBDialog {

}
