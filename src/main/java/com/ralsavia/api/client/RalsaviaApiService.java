package com.ralsavia.api.client;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.data.user.Asset;
import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.data.user.FeedList;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.reader.bundles.BundleCatalog;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Methods declaring IOException, and login and authenticateUser, make synchronous HTTP calls on
 * the calling thread.
 */
public interface RalsaviaApiService {

	/**
	 * Gets the application configuration from the API platform
	 * Returning an empty configuration if the download fails
	 */
	public abstract String getConfig();

	/**
	 * Same as getConfig but for the given project id. It declares no checked exceptions, so
	 * download failures come back as the returned string.
	 */
	public abstract String getProjectConfig(String projectId);

	/**
	 * Gets the publication list from the API platform
	 */
	public abstract PublicationList getUserAccount(boolean allowOffline) throws ApiException, IOException;

	/**
	 * Sends feedback along with the device details
	 */
	public abstract void sendFeedback(String from, String userName, String subject, String body)
			throws ApiException, IOException;

	/**
	 * Checks the given key and value against the device whitelist
	 */
	public abstract boolean verifyCredentials( String credentialName,
			String value ) throws ApiException, IOException;

	/**
	 * Gets a page of issues of a publication
	 */
	public abstract IssueList getPublication( String publicationId,
			int startIndex, boolean allowOffline ) throws ApiException,
			IOException;

	/**
	 * Gets the given issue of a publication
	 */
	public abstract IssueList getPublicationDetails( String publicationId,
			String issueId, boolean allowOffline ) throws ApiException,
			IOException;

	/**
	 * Gets all assets of the given item and variant, page by page
	 */
	public List<Asset> getUniqueItems(
			String id,
			int version, boolean allowOffline ) throws ApiException,
			IOException;

	/**
	 * Gets a page of the bundle catalog
	 */
	public abstract BundleCatalog getArticles( int startIndex )
			throws ApiException, IOException;

	/**
	 * Begins an API session
	 */
	public abstract void login( String email, String password,
			SessionCallback sessionCallback );

	/**
	 * Clears the stored user account after a logout; the callback tells whether it was cleared
	 */
	public abstract void checkAuthentication( Context context,
							AuthCallback callback);

	/**
	 * Calls the platform backend for user authentication
	 */
	public abstract void authenticateUser(Context context, JSONObject data,
									AuthCallback callback);

	/**
	 * Checks if the current session is valid
	 */
	public abstract void checkSession( SessionCallback sessionCallback );

	/**
	 * Expires the current session
	 */
	public abstract void endSession();

	/**
	 * Redeems the given coupon code
	 */
	public abstract PurchaseTransactionList redeemCoupon( String code )
			throws ApiException, IOException;

	/**
	 * Gets a page of purchase transactions of the current user
	 */
	public abstract PurchaseTransactionList getStoreItems( Activity activity,
			int startIndex ) throws ApiException, IOException;

	/**
	 * Registers the given purchase data
	 */
	public abstract PurchaseTransactionList registerPurchase( JSONObject payment )
			throws ApiException, IOException;

	/**
	 * Gets the subscription list from the API platform
	 */
	public abstract SubscriptionList getUserInfo( boolean allowOffline )
			throws ApiException, IOException;

	/**
	 * Overrides the current authentication token
	 */
	public abstract void setAuthToken( String key );

	/**
	 * Gets the feed list, always through the network path.
	 */
	public FeedList getSettings() throws ApiException, IOException;

	/**
	 * Gets one page of items of the feed channel with the given id, starting at startIndex.
	 */
	public FeedItemList getChannel( int id, int startIndex )
			throws ApiException, IOException;

}
