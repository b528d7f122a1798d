/*
 * Outcomes that sendPurchaseRecord reports to its callback.
 */
package com.ralsavia.reader.rcs;

public enum RegistrationResult {

	SUCCESS, NOT_SENT, SENT_RETURNED_ERROR;

}
