/*
 * Sign-in progress states: logged in, data downloaded and logged out.
 */
package com.ralsavia.reader.activity;

enum SignInState {
	
	LOGGED_IN,
	DATA_DOWNLOADED,
	LOGGED_OUT

}
