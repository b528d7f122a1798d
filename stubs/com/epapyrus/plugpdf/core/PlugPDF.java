// Stand-in for com.epapyrus.plugpdf.core.PlugPDF (ePapyrus PlugPDF, a licensed commercial renderer that no
// registry serves). The licence cannot be checked with its maker here, so init refuses every key, and no
// PDFDocument opens without an accepted licence: PDF rendering stays behind that check.
package com.epapyrus.plugpdf.core;

import android.content.Context;
import android.graphics.Bitmap;

public final class PlugPDF {

    private static boolean licensed;
    private static boolean updateCheckEnabled = true;

    private PlugPDF() {
    }

    public static String getVersionName() {
        return "stand-in";
    }

    public static void init(Context context, String licenseKey) throws PlugPDFException {
        licensed = false;
        throw new PlugPDFException.InvalidLicense("The license key was not accepted.");
    }

    public static void enableUncaughtExceptionHandler() {
    }

    public static void setUpdateCheckEnabled(boolean enabled) {
        updateCheckEnabled = enabled;
    }

    public static Bitmap.Config bitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    static boolean isLicensed() {
        return licensed;
    }
}
