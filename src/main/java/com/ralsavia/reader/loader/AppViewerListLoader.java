/*
 * Loader that fetches the app-viewer bundle list over HTTP, parses it into a BundleCatalog, starts
 * poster requests and returns either the catalog or the exception in a LoadResult.
 */
package com.ralsavia.reader.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

public class AppViewerListLoader extends AsyncTaskLoader<LoadResult<BundleCatalog>>{

	
	public AppViewerListLoader(Context context) {
		
		super(context);
	}

	@Override
	public LoadResult<BundleCatalog> loadInBackground() {
		
		return loadAppViewerList();
	}
	
	public LoadResult<BundleCatalog> loadAppViewerList(){
		
		LoadResult<BundleCatalog> result = new LoadResult<BundleCatalog>();
		
		try
		{
			// The endpoint comes from a string resource. Any failure in fetching, parsing or
			// prefetching is caught below and stored as the error, with no catalog set.
			String xml = PPUtilities.httpGet(this.getContext().getString(StringIds.appviewer_list_endpoint));
			BundleCatalog catalog  = new BundleCatalog().load(xml);
			// Runs only after a successful parse, so a failed fetch leaves the stored authToken in
			// place.
			AppSettings.getInstance().remove("authToken");
			
			prefetchPublications(catalog);
			
			result.setResult(catalog);
		}
		catch(Exception e){
			
			e.printStackTrace();
			result.setError(e);
		}
		
		return result;
	}

	private void prefetchPublications(BundleCatalog catalog) {
		for(BundleInfo bundle : catalog.getBundles().getBundles()){
			String posterUrl = bundle.getPosterUrl();
			if(!TextUtils.isEmpty(posterUrl)){
				// Called with a null callback and its return value ignored; bundles with an empty
				// poster URL are skipped.
				PageCache.getInstance().getBitmapAsync(posterUrl, null);
			}
		}
		
	}

}
