/*
 * Holds a bundle feed parsed as JSON, plus its items as a BundleList. load fills both from one
 * string, and mergeFrom appends another catalog's bundles to this one's list.
 */
package com.ralsavia.reader.bundles;

import com.ralsavia.reader.util.JsonDataObject;

public class BundleCatalog extends JsonDataObject {

    private BundleList bundles;

    @Override
    public JsonDataObject setData(String data) {
        return load(data);
    }

    public BundleCatalog load(String bundlesFeedData) {
        // Calls the base setData directly, because the overridden setData delegates to load and
        // would recurse.
        BundleCatalog bundleCatalog = (BundleCatalog) super.setData(bundlesFeedData);
        bundles = new BundleList().parseJson(bundlesFeedData);
        return bundleCatalog;
    }

    public BundleList getBundles() {
        return bundles;
    }

    public boolean hasBundles() {
        return bundles!=null && bundles.getBundles().size()>0;
    }

    public void mergeFrom(BundleCatalog loadedBundles) {
        bundles.getBundles().addAll(loadedBundles.getBundles().getBundles());
    }
}
