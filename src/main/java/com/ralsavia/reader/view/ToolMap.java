/*
 * Maps each of seven tool names, such as "draw" or "erase", to its drawable id. The constructor
 * puts every entry, so a new map is always fully filled. An unknown name gives null from get,
 * since no default is set.
 */
package com.ralsavia.reader.view;

import com.ralsavia.reader.DrawableIds;

import java.util.HashMap;

class ToolMap extends HashMap<String, Integer> {
    final PPReaderView readerView;
    
    ToolMap(PPReaderView readerView) {
        super();
        this.readerView = readerView;
        put("color", DrawableIds.tool_color);
        put("draw", DrawableIds.tool_draw);
        put("erase", DrawableIds.tool_erase);
        put("move", DrawableIds.tool_move);
        put("outline", DrawableIds.tool_outline);
        put("sketch", DrawableIds.tool_sketch);
        put("write", DrawableIds.tool_write);
    }
}
