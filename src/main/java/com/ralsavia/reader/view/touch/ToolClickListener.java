/*
 * Hands the tool name stored at construction to PPReaderView.selectTool on every click; the
 * clicked view is ignored.
 */
package com.ralsavia.reader.view.touch;

import android.view.View;

import com.ralsavia.reader.view.PPReaderView;

/**
 * Selects the drawing tool bound at construction.
 */
public class ToolClickListener implements View.OnClickListener {
    private final PPReaderView readerView;
    private final String tool;

    public ToolClickListener(PPReaderView readerView, String tool) {
        this.readerView = readerView;
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        readerView.selectTool(tool);
    }
}
