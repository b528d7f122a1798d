/*
 * ActionCallback whose action does nothing, for callers that need a callback but no work.
 */
package com.ralsavia.reader.view;

class EmptyCallback implements ActionCallback {

    final PPReaderView readerView;

    EmptyCallback(PPReaderView view) {
        readerView = view;
    }

    @Override
    public void onAction() {
        // silent
    }

}
