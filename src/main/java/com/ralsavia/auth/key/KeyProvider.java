package com.ralsavia.auth.key;

/**
 * Defines an object capable of providing a token.
 */
public interface KeyProvider {

    /**
     * Returns the token
     * 
     * @return token string
     */
    String getToken();

}
