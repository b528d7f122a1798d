/*
 * Bound to one fixed page value, which every click passes to the reader view's selectStrokeColor.
 */
package com.ralsavia.reader.view.touch;

import android.view.View;

import com.ralsavia.reader.view.PPReaderView;

public class PageClickListener implements View.OnClickListener {
    private final PPReaderView readerView;
    private final int page;

    public PageClickListener(PPReaderView readerView, int page){
        this.readerView = readerView;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        readerView.selectStrokeColor(page);
    }
}
