package com.ralsavia.reader;

/**
 * A class object containing application's animation resource ids.
 */
public final class AnimIds {
    public static final int second_level_animation_slide_in = R.anim.second_level_animation_slide_in;
    public static final int second_level_animation_slide_out = R.anim.second_level_animation_slide_out;
}
