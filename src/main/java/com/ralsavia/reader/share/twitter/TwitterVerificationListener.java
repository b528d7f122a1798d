/*
 * Receives the outcome of AsyncVerifyCredentials: onValid when the credentials verify, otherwise
 * onInvalid.
 */
package com.ralsavia.reader.share.twitter;

interface TwitterVerificationListener {

    void onValid();

    void onInvalid();
}
