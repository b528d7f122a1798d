// Stand-in for com.samsung.android.sdk.SsdkUnsupportedException (Samsung Mobile SDK, not served by any
// registry here): thrown when the device does not support a Samsung SDK package.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
