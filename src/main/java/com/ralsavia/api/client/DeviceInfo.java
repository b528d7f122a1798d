/*
 * Collects device identification as JSON: the constructor starts from an empty object and copies
 * five AppSettings values under display names such as "OS Version". A JSONException on one field
 * is logged as a warning, and only that field is left out.
 */
package com.ralsavia.api.client;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import org.json.JSONException;

/**
 * Device identification data
 */
public class DeviceInfo extends JsonDataObject<DeviceInfo> {

	private AppSettings appSettings;
	
	public DeviceInfo(AppSettings settings) {
		appSettings = settings;
		setData( "{}" );

		putDeviceField( "UUID", "deviceId" );
		putDeviceField( "DeviceType", "model" );
		putDeviceField( "OS", "systemName" );
		putDeviceField( "OS Version", "systemVersion" );
		putDeviceField( "App Version", "bundleVersion" );
	}

	private void putDeviceField( String name,
			String key ) {
		try {
			put( name, (Object) appSettings.getString( key ) );
		} catch (JSONException e) {
			Logger.warning( "Exception filling device data for key [" + name + "]: "
					+ e.getMessage() );
		}
	}
}
