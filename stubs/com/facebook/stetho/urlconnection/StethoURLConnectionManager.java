// Stand-in for com.facebook.stetho.urlconnection.StethoURLConnectionManager (stetho-urlconnection, not served
// by any registry here; stetho itself is served): reports a finished connection to the network inspector,
// which this stand-in does not have, so postConnect has nothing to report.
package com.facebook.stetho.urlconnection;

public class StethoURLConnectionManager {

    public void postConnect() {
    }
}
