package com.ralsavia.reader.view.touch;

import com.ralsavia.reader.view.PPReaderView;

/**
 * Touches when no drawing tool is configured: the pages can only be moved and zoomed.
 */
public class NoToolTouchListener extends MoveTouchListener {

    public NoToolTouchListener(PPReaderView readerView) {
        super(readerView);
    }
}
