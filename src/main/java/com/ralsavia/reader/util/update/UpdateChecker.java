/*
 * Checks whether the installed build must be updated and, if so, shows a dialog that can send the
 * user to the store. The constructor builds the check URL from the configured base URL, the API
 * id, the app's version code and an ABI code. check starts a VersionCheckTask, which fetches that
 * URL in the background and returns the body to parseResponse. Without the
 * "app-update-checker-api-id" setting, no URL is built and check does nothing.
 */
package com.ralsavia.reader.util.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.util.PPUtilities;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker implements UpdateCheckable {

    public Context context;
    String checkUrl = null, packageName = null;
    private String apiId = null;

    public UpdateChecker(Context context) {
        this.context = context;
        apiId = PPConfiguration.getInstance().getValue("app-update-checker-api-id");
        if (apiId != null) {
            final PackageInfo pi = PPUtilities.getAppPackageInfo(ReaderApplication.getInstance());
            packageName = pi.packageName;

            // Example: with API id "abc" and version code 42 on an armeabi-v7a device, the URL is
            // the base URL followed by "abc/42/2".
            checkUrl = PPConfiguration.getInstance().getValueWithDefault("app-update-checker-url", "http://versioncheck.example/") + apiId + "/" + pi.versionCode + "/" + abiCode();
        }
    }

    /**
     * Maps the primary CPU ABI to a code: armeabi gives "1", armeabi-v7a "2" and x86 "3"; any
     * other ABI, such as arm64-v8a, keeps the default "1".
     */
    public String abiCode() {
        String abiCode = "1";
        String cpuAbi;
        // Before Lollipop only the single CPU_ABI field exists; later versions list supported ABIs
        // in preference order, so the first entry is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cpuAbi = Build.CPU_ABI;
        } else {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        }
        switch (cpuAbi) {
            case "armeabi":
                abiCode = "1";
                break;
            case "armeabi-v7a":
                abiCode = "2";
                break;
            case "x86":
                abiCode = "3";
                break;
        }
        return abiCode;
    }

    @Override
    public void check() {
        if (apiId != null) {
            VersionCheckTask vct = new VersionCheckTask(this);
            vct.execute();
        }
    }

    /**
     * Called from VersionCheckTask's onPostExecute on the main thread, where the dialog can be
     * shown. A null or empty response does nothing, and a malformed body or a missing "Data" or
     * "IsUpdateRequired" entry raises JSONException, which is only printed.
     */
    final void parseResponse(final String response) {
        try {
            // check response validity
            if (TextUtils.isEmpty(response) == false) {
                final JSONObject json = new JSONObject(response);
                final JSONObject data = json.getJSONObject("Data");
                if (data.getBoolean("IsUpdateRequired")) {
                    showUpdateDialog();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void showUpdateDialog() {
        final Bundle bundle = new Bundle();
        final Resources res = context.getResources();

        bundle.putString("title", res.getString(StringIds.pirimedia_update_dialog_title));
        bundle.putString("msg", res.getString(StringIds.pirimedia_update_dialog_msg));

        final YesNoDialogFragment updateDialog = new UpdateDialog(this, res);
        updateDialog.setListener(new StoreRedirectListener(this));
        updateDialog.setArguments(bundle);
        // The context given to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        updateDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "AppUpdateCheckerPiriMedia.UPDATE_DIALOG_TAG");
    }
}
