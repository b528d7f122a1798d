// Stand-in for com.samsung.android.sdk.multiwindow.SMultiWindow (Samsung Mobile SDK, not served by any
// registry here; the obfuscated com.e.a.a.a.a_2 -- identification unsure: a Samsung Mobile SDK package
// entry, started with new X().initialize(context) from SamsungBillingService). This host is no Samsung
// multi-window device, so initialize refuses as the SDK does on such a device.
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow {

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung multi-window is not supported on this device");
    }
}
