// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics kit, not served by any registry here):
// a kit for Fabric.with; crash reports stay on the device (ACRA reports them).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
