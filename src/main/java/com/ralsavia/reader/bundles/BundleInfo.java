/*
 * Typed read access to one bundle entry from a feed's items array. Each getter returns the base
 * class's string value for one JSON key, such as bundleName or posterUrl.
 */
package com.ralsavia.reader.bundles;

import com.ralsavia.reader.util.JsonDataObject;

public class BundleInfo extends JsonDataObject<BundleInfo> {


    public String getBundleName() {
        return getString("bundleName");
    }

    public String getTarget() {
        return getString("target");
    }

    public String getFirebaseUrl() {
        return getString("firebaseUrl");
    }

    public String getProjectId() {
        return getString("projectId");
    }

    public String getBundleId() {
        return getString("bundleId");
    }

    public String getPosterUrl() {
        return getString("posterUrl");
    }

}
