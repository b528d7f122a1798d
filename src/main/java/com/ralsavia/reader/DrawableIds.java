package com.ralsavia.reader;

/**
 * A class object containing application's drawable resource ids.
 */
public final class DrawableIds {
    public static final int tool_color = R.drawable.tool_color;
    public static final int tool_draw = R.drawable.tool_draw;
    public static final int tool_erase = R.drawable.tool_erase;
    public static final int tool_move = R.drawable.tool_move;
    public static final int tool_outline = R.drawable.tool_outline;
    public static final int tool_sketch = R.drawable.tool_sketch;
    public static final int tool_write = R.drawable.tool_write;
}
