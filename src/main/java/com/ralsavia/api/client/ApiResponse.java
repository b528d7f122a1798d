/*
 * Unwraps the API's JSON envelope. parse logs the raw text and reads it into a temporary
 * ApiResponse. When the envelope's error flag is set, parse throws ApiException with its
 * errorMessage and errorCode; otherwise the envelope's data field is loaded into the caller's
 * object, which is returned. parseFile reads a UTF-8 file and hands its text to parse. The static
 * codes are the values the client compares error codes against.
 */
package com.ralsavia.api.client;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;

/**
 * Parses and holds API response data
 */
public class ApiResponse extends JsonDataObject<ApiResponse> {

	public static String UNAUTHORIZED_ERROR = "error.unauthorized";
	public static String NO_RESPONSE_ERROR = "error.noResponse";
	public static String INVALID_CREDENTIALS_ERROR = "error.login.credentials";

	public String getResponseData() {
		return getString("data");
	}

	public boolean isError() {
		return (Boolean) getObject( "error" );
	}

	public String getErrorMessage() {
		return getString( "errorMessage" );
	}

	public String getErrorCode() {
		return getString( "errorCode" );
	}

	public static JsonDataObject parse( JsonDataObject data, String inputString )
			throws ApiException {
		Logger.debug( "Received response string: " + inputString );

		ApiResponse responseObj = new ApiResponse().setData( inputString );

		if (responseObj.isError()) {
			throw new ApiException( "Unable to load data: "
					+ responseObj.getErrorMessage(), responseObj.getErrorCode() );
		}
		return data.setData( responseObj.getResponseData() );
	}

	public static JsonDataObject parseFile( JsonDataObject data, File file )
			throws ApiException {
		String inputString = PPUtilities.readFileUtf8( file.getAbsolutePath() );
		return parse( data, inputString );
	}
}
