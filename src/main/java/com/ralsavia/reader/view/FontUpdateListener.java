/*
 * Listener that treats each new value as a font URL, fetches it through the page cache and hands
 * the file to a TypefaceCallback that applies it to the text view.
 */
package com.ralsavia.reader.view;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.cache.PageCache;

class FontUpdateListener implements FirebaseValueCallback {

    final PPConfigurableTextView textView;

    FontUpdateListener(PPConfigurableTextView view) {
        textView = view;
    }

    @Override
    public void onValue(Object value) {
        PageCache.getInstance().getCachedUrlAsync(value.toString(), new TypefaceCallback(this));
    }

}
