/*
 * Implements the service calls against the configured API on top of one shared session. Most
 * request methods build a URL from an AppConfiguration value, replacing tokens such as {projectId}
 * and usually passing the result through PPUtilities.replaceParameters. They then either run a
 * CachedApiRequest or PostApiRequest through executeRequest, or post or put directly and unwrap
 * the reply with ApiResponse.parse. executeRequest and getProjectConfig first call ensureSession,
 * which renews an empty or expired session by posting the current credentials body. A successful
 * login replaces that body for later renewals.
 */
package com.ralsavia.api.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.Asset;
import com.ralsavia.data.user.AssetList;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.DeviceWhitelist;
import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.data.user.FeedList;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.data.user.UserProfile;
import com.ralsavia.social.connect.SocialConnector;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;
import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ralsavia API client
 */
public class RalsaviaApiClient implements RalsaviaApiService {

	final HttpConnectionFactory cacheManager = new HttpConnectionFactory();
	/**
	 * Shared session state: validateCredentials loads the token reply into it, storeToken
	 * overwrites token and expiry, and ensureSession and checkSession read both.
	 */
	final SessionStore session;
	final AppConfiguration appConfig;

	private Context context;
	/**
	 * Not final: authenticateUser reassigns it to the object ApiResponse.parse returns, and its
	 * getAccount supplies the ralsaviaId for the coupon, purchase and store calls.
	 */
	ConnectionProvider account;
	private final DeviceInfo deviceInfo;
	/**
	 * Field initializers run before the constructor body, so only this reference is kept; the
	 * provider reads appConfig and downloader later, when a body is requested. Only a successful
	 * login replaces it.
	 */
	private RequestBodyProvider credentialsProvider = new EncodedBodyProvider(this);
	final PageCache downloader;
	/**
	 * Built once with a reference to this client; the same instance goes to the cache lookups and
	 * HTTP calls below.
	 */
	private ConnectionFactory requestOptions = new AuthorizedConnectionFactory( this );

	public RalsaviaApiClient( Context context,
			ConnectionProvider account, SessionStore session,  AppConfiguration appConfig,
			PageCache downloader, AppSettings appSettings ) {
		this.context = context;
		this.account = account;
		this.session = session;
		this.appConfig = appConfig;
		this.downloader = downloader;
		this.deviceInfo = new DeviceInfo(appSettings);
	}

	@Override
	public String getConfig() {
		return getProjectConfig( appConfig.getPlatformName() );
	}

	@Override
	public String getProjectConfig( String projectId ) {
		// The renewal result is not checked, so the download below runs even when no valid session
		// could be obtained.
		ensureSession();
		String result;
		try {
			// Prepare URL
			String fullUrl = PPUtilities.replaceToken( appConfig.getConfigurationUrl(), "{projectId}",
					projectId, true );
			fullUrl = PPUtilities.replaceParameters( fullUrl );

			// HTTP CALL - SYNC
			File file = downloader.getCachedFileSync( fullUrl, 0, true, false, requestOptions );
			result = PPUtilities.readFileUtf8( file.getAbsolutePath() );
		} catch (Exception e) {
			// error has been thrown during the download
			result = "{'error':'false', 'result':{}}";
			Logger.error( "Failed to download the configuration from network" );
		}
		return result;
	}

	@Override
	public PublicationList getUserAccount( boolean useNetwork ) throws ApiException,
			IOException {
		PublicationList result = new PublicationList();
		// The configured value is used unchanged as the request URL, with no token replacement or
		// replaceParameters step.
		String key = appConfig.getNewsstandApiKey();
		return (PublicationList) executeRequest( new CachedApiRequest( result, key, downloader, useNetwork, requestOptions ) );
	}

	@Override
	public void sendFeedback( String from, String userName, String subject, String body )
			throws ApiException, IOException {
		String url = appConfig.getSupportEndpoint();
		// The request object is also the JSON body: each put below becomes a top-level field, and
		// details nests the DeviceInfo data. An error envelope in the reply still raises
		// ApiException.
		PostApiRequest request = new PostApiRequest( url, requestOptions );
		request.put( "from", from );
		request.put( "userName", userName );
		request.put( "subject", subject );
		request.put( "body", body );
		request.put( "details", deviceInfo.getData() );
		executeRequest( request );
	}

	@Override
	public boolean verifyCredentials( String key, String value ) throws ApiException,
			IOException {
		DeviceWhitelist result = new DeviceWhitelist();
		String apiValue = PPUtilities.replaceParameters( appConfig.getWhitelistValue() );
		// Always takes the useNetwork true route, the PageCache file lookup, and then lets the
		// parsed whitelist judge the key and value.
		return ((DeviceWhitelist) executeRequest( new CachedApiRequest( result, apiValue, downloader, true, requestOptions ) )).isWhitelisted(
				key, value );
	}

	@Override
	public IssueList getPublication(String publicationId, int startIndex,
			boolean allowOffline) throws ApiException, IOException {
		DisplayMetrics dm = ReaderApplication.getInstance().getDisplayMetrics2();
		DisplayMode displayType = ReaderApplication.getDisplayType();
		IssueList result = new IssueList(dm, displayType);

		String val = appConfig.getNewsstandUrl();
		String startIndexVal = "?startIndex=" + startIndex;
		// With startIndex 20 the suffix is ?startIndex=20&status=published normally, and just
		// ?startIndex=20 in preview mode.
		String previewVal = ( appConfig.isPreviewMode() ) ? "" : "&status=published";

		String apiValue = PPUtilities.replaceToken( val, "{publicationId}", publicationId, true );

		// allowOffline is passed as CachedApiRequest's useNetwork flag, so true selects the
		// PageCache route and false the direct fetch. The same holds in the other methods that
		// pass allowOffline.
		return (IssueList) executeRequest( new CachedApiRequest( result,
								apiValue + startIndexVal + previewVal,
								downloader,
								allowOffline,
								requestOptions ) );
	}

	@Override
	public IssueList getPublicationDetails(String publicationId, String issueId,
			boolean allowOffline) throws ApiException, IOException {
		DisplayMetrics dm = ReaderApplication.getInstance().getDisplayMetrics2();
		DisplayMode displayType = ReaderApplication.getDisplayType();
		IssueList result = new IssueList(dm, displayType);

		String val = appConfig.getNewsstandUrl();
		String apiValue = PPUtilities.replaceToken( val, "{publicationId}", publicationId, true );
		apiValue = apiValue + "/" + issueId;

		return (IssueList) executeRequest( new CachedApiRequest( result, apiValue, downloader,
				allowOffline, requestOptions ) );
	}

	@Override
	public java.util.List<Asset> getUniqueItems( String id, int version,
			boolean useCache ) throws ApiException, IOException {
		java.util.List<Asset> returnList = new ArrayList<Asset>();

		String key = appConfig.getNewsstandKey();
		String projectId = appConfig.getPlatformName();
		String encodedUrl;
		String bufUrl;
		// totalItems -1 means not yet known; only the first page sets it, and totals on later
		// pages are ignored.
		int startIndex = 0, totalItems = -1, itemsCount = 0;

		encodedUrl = PPUtilities.replaceToken( key, "{projectId}", projectId, false );
		encodedUrl = PPUtilities.replaceToken( encodedUrl, "{uniqueId}", id, false );
		encodedUrl = PPUtilities.replaceToken( encodedUrl, "{variantId}",
				String.valueOf( version ), false );
		encodedUrl = PPUtilities.replaceParametersWithDecode( encodedUrl, true );

		// Example: the first page has 25 assets, totalItems 60 and itemsCount 25. startIndex goes
		// to 25, 50 and then 75, and the loop ends after the third request because 75 is not below
		// 60.
		do {
			bufUrl = encodedUrl + "?startIndex=" + startIndex;

			AssetList bundles = new AssetList();
			bundles = (AssetList) executeRequest( new CachedApiRequest( bundles, bufUrl,
					downloader, useCache, requestOptions ) );
			java.util.List<Asset> list = bundles.getAssets();
			returnList.addAll( list);

			itemsCount = list.size();

			if (totalItems == -1) {
				// When the reply lacks totalItems, the first page's size becomes the total, so the
				// loop stops after that page unless the reply's itemsCount is smaller than the
				// list size.
				totalItems = bundles.getInt( "totalItems", itemsCount );
			}

			// Advances by the reply's itemsCount, falling back to the number of assets actually
			// returned.
			startIndex += bundles.getInt( "itemsCount", itemsCount );

		} while (startIndex < totalItems);
		return returnList;
	}

	@Override
	public BundleCatalog getArticles( int startIndex ) throws ApiException, IOException {

		String bufUrl = appConfig.getListEndpoint();
		bufUrl += "?startIndex=" + startIndex;
		BundleCatalog result = new BundleCatalog();
		// Passes useNetwork false, so the catalog is fetched with httpGetWithOpener rather than
		// read through the PageCache.
		result = (BundleCatalog) executeRequest( new CachedApiRequest(result, bufUrl, downloader, false, requestOptions) );
		// Before returning, poster images of the listed bundles are requested from the PageCache.
		cacheArticleImages( result );
		return result;
	}

	/**
	 * An UNAUTHORIZED_ERROR clears the stored token and triggers exactly one retry, which renews the
	 * session first. Any other ApiException, a second failure, or an IOException goes to the caller.
	 */
	private JsonDataObject executeRequest( ApiRequest request ) throws ApiException,
			IOException {
		String url = request.getUrl();
		try {
			Logger.debug( "Executing API request: " + url );
			JsonDataObject result = executeWithSession( request );
			Logger.debug( "API request success. Result: " + result.toString() );
			return result;
		} catch (ApiException e) {
			if (e.getErrorCode().equals( ApiResponse.UNAUTHORIZED_ERROR )) {
				Logger.warning( "Error executing API request: " + url + ". Retrying" );
				// An empty token with expiry 0 fails ensureSession's token test, so the retry's
				// executeWithSession posts the credentials body again before executing.
				storeToken( "", 0 );
				return executeWithSession( request );
			} else {
				throw e;
			}
		}
	}

	private JsonDataObject executeWithSession( ApiRequest request )
			throws ApiException, IOException {
		// The renewal result is ignored: the request executes either way, and only an
		// UNAUTHORIZED_ERROR reply makes executeRequest renew and retry.
		ensureSession();
		return request.execute();
	}

	@Override
	public void login( String email, String password, SessionCallback callback ) {
		RequestBodyProvider providerOption = new CredentialsBodyProvider( this, email, password );

		// Validation posts the candidate body to the session-token URL and loads the reply into
		// session, so a valid login also refreshes the stored session data. The provider is then
		// kept for later renewals; a failure leaves the previous provider in place.
		if (validateCredentials( providerOption )) {
			credentialsProvider = providerOption;
			callback.onValid();
		} else {
			callback.onInvalid( new InvalidCredentialsError( this ) );
		}
	}

	@Override
	public void checkAuthentication( Context context, AuthCallback callback ) {
		// Purely local: there is no network call, and context is not used. Called after the social
		// logout: the stored account is cleared, which every account listener is told of.
		if( account.reset() ) {
			callback.onSuccess();
		}
		else {
			callback.onFailure();
		}
	}

	@Override
	public void authenticateUser( Context context, JSONObject userData, AuthCallback callback ) {
		String key = appConfig.getLoginUrl();
		String projectId = appConfig.getPlatformName();
		String encodedUrl;
		String bufUrl;
		boolean sucess = false;

		encodedUrl = PPUtilities.replaceToken( key, "{projectId}", projectId, true );
		encodedUrl = PPUtilities.replaceParameters( encodedUrl );

		try {
			JSONObject payloadObj = new JSONObject();
			// deviceId goes both into the nested payload object and at the top level of userData,
			// which is changed in place. A JSONException is only printed, and the post still goes
			// ahead.
			payloadObj.put( "deviceId", PPUtilities.getDeviceId2( context ) );
			payloadObj.put( "bundleId", PPUtilities.getBundleId() );

			userData.put( "payload", payloadObj );
			userData.put( "deviceId", PPUtilities.getDeviceId2( context ) );
		} catch( JSONException e ) {
			e.printStackTrace();
		}

		try {
			// bufUrl receives the response body, and parsing it into account reassigns the field
			// to the returned object.
			bufUrl = PPUtilities.httpPostForBody( encodedUrl , userData.toString(), requestOptions );
			account = (ConnectionProvider) ApiResponse.parse( account, bufUrl );
			// Reached only when both the post and the parse succeed; any exception, including an
			// error envelope or a failed cast, leaves sucess false and leads to onFailure.
			sucess = true;
		} catch( Exception e ) {
			// error has been thrown parsing the display
			Logger.error( "Exception trying to authenticate user: " + e.getMessage() );
		}

		if( sucess ) {
			callback.onSuccess();
		}
		else {
			callback.onFailure();
		}
	}

	@Override
	public void checkSession( SessionCallback callback ) {
		Logger.debug( "Checking session - current auth token: "
				+ session.getAuthToken() );
		// endSession and the retry path store an empty token, which fails the second test whatever
		// the expiry.
		boolean sessionValid = System.currentTimeMillis() < session.getExpiresAt()
				&& !TextUtils.isEmpty( session.getAuthToken() );
		if (sessionValid) {
			callback.onValid();
		} else {
			callback.onInvalid( new SessionExpiredError( this ) );
		}
	}

	@Override
	public void endSession() {
		Logger.debug( "Closing session - current auth token: "
				+ session.getAuthToken() );
		storeToken( "", 0 );
	}

	/**
	 * Callers pass "" with 0 to force renewal, or a forced token with Integer.MAX_VALUE.
	 */
	private void storeToken( String token, int expiryTime ) {
		session.saveExpiration( expiryTime );
		session.setAuthToken( token );
	}

	@Override
	public PurchaseTransactionList redeemCoupon( String code ) throws ApiException,
			IOException {
		PurchaseTransactionList result = new PurchaseTransactionList();
		String apiValue = PPUtilities.replaceToken( appConfig.getCouponRedeemUrl(), "{projectId}",
				appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceParameters( apiValue );

		UserProfile account = this.account.getAccount();

		JSONObject payloadObj = new JSONObject();
		try {
			payloadObj.put( "couponCode", code );
			payloadObj.put( "ralsaviaId", account.getRalsaviaId() );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent with httpPutForBody and parsed directly, bypassing executeRequest, so there is no
		// session check beforehand and no retry on UNAUTHORIZED_ERROR.
		return (PurchaseTransactionList) ApiResponse.parse( result, PPUtilities.httpPutForBody( apiValue,
				payloadObj.toString(), requestOptions ) );

	}

	@Override
	public PurchaseTransactionList getStoreItems( Activity activity, int startIndex )
			throws ApiException, IOException {
		PurchaseTransactionList result = new PurchaseTransactionList();
		// The URL comes from getLogoutUrl; {ralsaviaId} is filled after replaceParameters.
		String apiValue = PPUtilities.replaceToken( appConfig.getLogoutUrl(), "{projectId}",
				appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceParameters( apiValue );
		apiValue = PPUtilities.replaceToken( apiValue, "{ralsaviaId}",
				account.getAccount().getRalsaviaId(), true );
		apiValue = apiValue + "?startIndex=" + startIndex;
		try {
			result = (PurchaseTransactionList) executeRequest( new CachedApiRequest( result,
					apiValue, downloader, false, requestOptions ) );
		} catch (ApiException e) {
			// An invalid ralsaviaId prompts for an account and returns the empty result created
			// above instead of throwing.
			if (e.getErrorCode().equals( ApiResponse.INVALID_CREDENTIALS_ERROR )) {
				Logger.warning( "Error executing API request: " + apiValue
						+ ". The ralsaviaId is not valid" );
				promptRalsaviaAccount( activity );
			} else {
				throw e;
			}
		}
		return result;
	}

	private void promptRalsaviaAccount( Activity activity ) {
		UserProfile profile = account.getAccount();

		// Google OAuth profiles start a SocialConnector whose GoogleLoginListener holds this
		// client and the activity. Other profiles have the stored account reset, and reset's
		// result is not used.
		if (profile.isGoogleOAuth()) {
			SocialConnector connector = new SocialConnector( activity,
					new GoogleLoginListener(this, activity) );
			connector.connect();
		} else{
			account.reset();
		}

	}

	@Override
	public PurchaseTransactionList registerPurchase( JSONObject payment )
			throws ApiException, IOException {
		PurchaseTransactionList result = new PurchaseTransactionList();
		String apiValue = PPUtilities.replaceToken( appConfig.getVerifyReceiptUrl(), "{projectId}",
				appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceParameters( apiValue );

		UserProfile account = this.account.getAccount();

		try {
			payment.put( "deviceId", PPUtilities.getDeviceId2( context ) );
			payment.put( "bundleId", PPUtilities.getBundleId() );
			payment.put( "storeType", PPUtilities.getStoreName() );
			payment.put( "ralsaviaId", account.getRalsaviaId() );

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Like redeemCoupon, this is posted and parsed directly, so neither ensureSession nor the
		// UNAUTHORIZED_ERROR retry applies.
		return (PurchaseTransactionList) ApiResponse.parse( result, PPUtilities.httpPostForBody( apiValue,
				payment.toString(), requestOptions ) );

	}

	@Override
	public SubscriptionList getUserInfo( boolean allowOffline )
			throws ApiException, IOException {
		SubscriptionList result = new SubscriptionList();

		String val = appConfig.getProductsUrl();
		String apiValue = PPUtilities.replaceToken( val, "{projectId}", appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceParameters( apiValue );

		return (SubscriptionList) executeRequest( new CachedApiRequest( result, apiValue,
				downloader, allowOffline, requestOptions ) );
	}

	@Override
	public void setAuthToken( String key ) {
		Logger.debug( "Forcing auth token: " + key );
		storeToken( key, Integer.MAX_VALUE );
	}

	@Override
	public FeedList getSettings() throws ApiException, IOException {
		FeedList result = new FeedList();

		String val = appConfig.getFeedUrl();
		String apiValue = PPUtilities.replaceToken( val, "{projectId}", appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceParameters( apiValue );

		return (FeedList) executeRequest( new CachedApiRequest( result, apiValue, downloader,
				true, requestOptions ) );
	}

	@Override
	public FeedItemList getChannel( int id, int startIndex )
			throws ApiException, IOException {
		FeedItemList result = new FeedItemList();

		String val = appConfig.getFeedItemsUrl();
		String apiValue = PPUtilities.replaceToken( val, "{projectId}", appConfig.getPlatformName(), true );
		apiValue = PPUtilities.replaceToken( apiValue, "{channelId}", String.valueOf( id ), true );
		// Example: id 7 and startIndex 40 give the feed-items template with {projectId} and
		// {channelId} filled and run through replaceParameters. ?startIndex=40 is appended only
		// afterwards, so replaceParameters never sees the suffix.
		apiValue = PPUtilities.replaceParameters( apiValue ) + "?startIndex=" + startIndex;

		return (FeedItemList) executeRequest( new CachedApiRequest( result, apiValue, downloader, true, requestOptions ) );
	}

	private void cacheArticleImages( BundleCatalog result ) {
		// Walks the bundle list inside the catalog; posters with null or empty URLs are skipped,
		// and getBitmapAsync gets null as its second argument.
		for (BundleInfo bundleInfo : result.getBundles().getBundles()) {
			String posterUrl = bundleInfo.getPosterUrl();
			if (!TextUtils.isEmpty( posterUrl )) {
				downloader.getBitmapAsync( posterUrl, null );
			}
		}
	}

	private boolean ensureSession() {
		Logger.debug( "Checking session - current auth token: "
				+ session.getAuthToken() );
		// Valid only when the current time in milliseconds is before the stored expiry and a token
		// is present; failing either test sends the current credentials body for a new session.
		boolean sessionValid = System.currentTimeMillis() < session.getExpiresAt()
				&& !TextUtils.isEmpty( session.getAuthToken() );
		if (!sessionValid) {
			sessionValid = validateCredentials( credentialsProvider );
		}
		return sessionValid;
	}

	private boolean validateCredentials( RequestBodyProvider provider ) {
		boolean ok = false;
		try {
			String content = PPUtilities.httpPostForBody( appConfig.getSessionTokenRequestUrl(),
					provider.getRequestBody(), requestOptions );

			// The envelope's data field is loaded into session itself, the object storeToken
			// writes and the session checks read; the return value is not needed.
			ApiResponse.parse( session, content );
			ok = true;
		} catch (IOException | ApiException e) {
			Logger.error( "Exception trying to validate credentials: " + e.getMessage() );
		}
		return ok;
	}
}
