/*
 * Callback that receives a KeyProvider, from which a token can be read.
 */
package com.ralsavia.social.listeners;

import com.ralsavia.auth.key.KeyProvider;

public interface KeyListener {

	public void onKeyReady(KeyProvider key);
	
}
