package com.ralsavia.reader.view.debug;

import java.util.ArrayList;

/**
 * The last messages shown by a DebugOverlay, oldest first.
 */
class MessageList extends ArrayList<String> {
    final DebugOverlay overlay;

    MessageList(DebugOverlay overlay) {
        this.overlay = overlay;
    }
}
