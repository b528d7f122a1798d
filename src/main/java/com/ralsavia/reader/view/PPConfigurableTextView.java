/*
 * Styles a text view from configuration keys named in XML attributes. init reads the attributes
 * and applies a bundled asset font. Failing that, it loads a font from a configured URL and starts
 * a FirebaseSubscription that keeps listening for font changes. It then sets size, colour,
 * background and text from keys derived from the label, and finally applies the explicit colour
 * labels, which therefore override the label's own colour keys. The subscription lives until the
 * view is detached, when onDetachedFromWindow stops it.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StyleableIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;

public class PPConfigurableTextView extends TextView {

    /**
     * Supplies asset and URL fonts; it stays null in the layout editor.
     */
    AppContext fontManager;
    /**
     * Read from XML in init and consulted by setText.
     */
    private boolean capitalize = false;
    private PPConfiguration configuration;
    private FirebaseSubscription firebaseConfig;

    public PPConfigurableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public PPConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PPConfigurableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Set values common to all constructors
     *
     * @param context Current context
     * @param attrs   Attributes
     */
    private void init(Context context, AttributeSet attrs) {

        // In the layout editor nothing below runs, so fontManager and configuration stay null
        // there.
        if (isInEditMode()) return;

        fontManager = ReaderApplication.getInstance();
        configuration = PPConfiguration.getInstance();

        // subpixel text rendering
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        String labelName = null;
        String defaultFontUrl = null;
        String assetFontName = null;
        String textColorLabel = null;
        String backgroundColorLabel = null;

        if (attrs != null) {
            // Recycled in the finally block even when a read throws, since TypedArray instances
            // are pooled.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    StyleableIds.PPTextView2, 0, 0);

            try {
                labelName = typedArray.getString(StyleableIds.PPTextView2_configuration_label);
                textColorLabel = typedArray.getString(StyleableIds.PPTextView2_configuration_text_color);
                backgroundColorLabel = typedArray.getString(StyleableIds.PPTextView2_configuration_background_color);
                defaultFontUrl = typedArray.getString(StyleableIds.PPTextView2_configuration_default_font_url);
                assetFontName = typedArray.getString(StyleableIds.PPTextView2_asset_font);

                capitalize = typedArray.getBoolean(StyleableIds.PPTextView2_capitalize, false);
            } finally {
                typedArray.recycle();
            }
            if (capitalize) {
                setText(getText());
            }
        }

        // An asset font takes precedence over the configured font url
        if (!applyAssetFont(assetFontName)) {
            // Only runs when no asset font name is given.
            applyFontUrl(labelName, defaultFontUrl);
        }

        // A null or empty label skips all four label keys.
        setupFromConfigurationLabel(labelName);

        if(!TextUtils.isEmpty(textColorLabel)){
            setTextColorFromConfiguration(textColorLabel);
        }

        if(!TextUtils.isEmpty(backgroundColorLabel)){
            setBackgroundColorFromConfiguration(backgroundColorLabel);
        }

    }

    /**
     * Returns whether an asset font name was present; a non-empty name is applied without checking
     * the loaded typeface.
     */
    private boolean applyAssetFont(String assetFontName) {
        boolean applied = false;
        if (!TextUtils.isEmpty(assetFontName)) {
            setTypeface(fontManager.loadFont(assetFontName));
            applied = true;
        }

        return applied;
    }

    public void setupFromConfigurationLabel(String labelName) {
        if (!TextUtils.isEmpty(labelName)) {
            // For label "title" this reads "title-font-size", "title-font-color",
            // "title-background-color" and "title-text", in that order.
            setTextSizeFromConfiguration(labelName + "-font-size");
            setTextColorFromConfiguration(labelName + "-font-color");
            setBackgroundColorFromConfiguration(labelName + "-background-color");
            setTextFromConfiguration(labelName + "-text");
        }
    }

    public void applyFontUrl(String labelName, String defaultFontUrl) {
        // Either value is enough. With a default URL but no label, the key becomes
        // "null-font-url", since Java concatenates null as text.
        if (!TextUtils.isEmpty(labelName) || !TextUtils.isEmpty(defaultFontUrl)) {
            final String fontUrlParameterName = labelName + "-font-url";
            setTypeface(fontManager.loadTypefaceFromAsset(fontUrlParameterName, defaultFontUrl));

            // The subscription watches the same key and is given a FontUpdateListener bound to
            // this view.
            firebaseConfig = new FirebaseSubscription(fontUrlParameterName, getContext(), new FontUpdateListener(this));
            firebaseConfig.start();
        }
    }

    private void setTextFromConfiguration(String key) {
        // A missing or empty value leaves the current text untouched.
        String configurationValue = configuration.getValue(key);

        if(!TextUtils.isEmpty(configurationValue)){
            setText(configurationValue);
        }
    }

    private void setBackgroundColorFromConfiguration(String key) {
        try {
            setBackgroundColor(configuration.getColor(key));
        } catch (KeyNotFoundException|IllegalArgumentException e) {
            // A missing key and a bad colour are both only logged, leaving the previous background
            // in place.
            Log.d("Ralsavia", e.getMessage());
        }
    }

    private void setTextColorFromConfiguration(String key) {
        try {
            // A missing key or an invalid colour is caught here.
            setTextColor(configuration.getColor(key));
        } catch (KeyNotFoundException|IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setTextSizeFromConfiguration(String key) {
        String fontSize = configuration.getValue(key);
        if (!TextUtils.isEmpty(fontSize)) {
            // The value is in dp, so "18" becomes 18 dp; a non-numeric value makes
            // Float.parseFloat throw NumberFormatException, which is not caught here.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(fontSize));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only String values are uppercased; spanned text passes through unchanged. capitalize is
        // still false while the superclass constructor sets XML text, so init sets that text
        // again once capitalize is read.
        if (text instanceof String) {
            // Uppercasing uses the default locale.
            text = capitalize ? text.toString().toUpperCase() : text;
            super.setText((String)text, type);
        }
        else
            super.setText(text, type);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null when no font URL was applied, such as when an asset font was used.
        if (firebaseConfig != null)
            firebaseConfig.stop();
        super.onDetachedFromWindow();
    }
}
