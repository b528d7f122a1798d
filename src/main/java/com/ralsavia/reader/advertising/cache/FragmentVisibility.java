/*
 * Callback notified when a content banner fragment is created.
 */
package com.ralsavia.reader.advertising.cache;

import com.ralsavia.reader.fragment.contentbox.ContentBannerFragment;

public interface FragmentVisibility {

  public void onFragmentCreated(ContentBannerFragment fragment);
}
