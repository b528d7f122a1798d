package com.ralsavia.reader;

/**
 * A class object containing application's styleable (custom view attribute) ids.
 */
public final class StyleableIds {
    public static final int[] PPSplashScreenImageView = R.styleable.PPSplashScreenImageView;
    public static final int PPSplashScreenImageView_splash_src = R.styleable.PPSplashScreenImageView_splash_src;
    public static final int[] PPTextView2 = R.styleable.PPTextView2;
    public static final int PPTextView2_asset_font = R.styleable.PPTextView2_asset_font;
    public static final int PPTextView2_capitalize = R.styleable.PPTextView2_capitalize;
    public static final int PPTextView2_configuration_background_color = R.styleable.PPTextView2_configuration_background_color;
    public static final int PPTextView2_configuration_default_font_url = R.styleable.PPTextView2_configuration_default_font_url;
    public static final int PPTextView2_configuration_label = R.styleable.PPTextView2_configuration_label;
    public static final int PPTextView2_configuration_text_color = R.styleable.PPTextView2_configuration_text_color;
}
