package com.ralsavia.reader.billing;

/**
 * Decides whether an issue of a publication may be opened; BillingService.isAuthorized delegates to it.
 */
public interface BillingClient {
	boolean isAuthorized(BillingService service, String publicationId, String issueId);
}
