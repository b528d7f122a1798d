/*
 * Receives page scroll offsets by position, and page resets.
 */
package com.ralsavia.reader.util;

public interface PageOffsetListener {
    
    public void onOffsetChanged(int position, float positionOffset, float positionOffsetPixels);

    public void onPageReset();
    
}
