/*
 * Image content box that fills its inflated layout with an image, title, caption and a type icon,
 * using helpers inherited from GenericContentBoxFragment. onCreateView inflates the layout and
 * calls initViews before returning it, so the views are filled before the fragment shows them. The
 * image view's tag may hold a global layout listener, and it is removed both before rebinding and
 * in onDestroyView. Image loading goes through the base loader with the assets flag forced to
 * true.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.fragment.home.panels.layout.ContentBoxCallback;
import com.ralsavia.reader.view.PPConfigurableTextView;

import java.io.File;

/**
 * This Fragment class shows a image-style Content Box.
 * This class is supplied with a Url of the image to show.
 */
public class ContentBoxImageFragment extends GenericContentBoxFragment {

    public ContentBoxImageFragment() {
        super();
    }

    /**
     * Creates an empty fragment and hands it to the base newInstance together with the item,
     * landing URL, position and notification flag.
     */
    public static ContentBoxImageFragment newInstance(BannerRequest item, String landingUrl, int position, boolean showNotification) {
        ContentBoxImageFragment fragment = new ContentBoxImageFragment();
        newInstance(item, landingUrl, fragment, position, showNotification);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource id comes from getPosition(), and the view is not attached to the
        // container here because the fragment manager attaches the returned view.
        FrameLayout frame = (FrameLayout)inflater.inflate(getPosition(), container, false);
        initViews(frame);
        return frame;
    }
    
    @Override
    public void onDestroyView() {
        View frame = getView().findViewById(ViewIds.content_box_image);
        if (frame != null) {
            // Removes any listener kept in the image view's tag before the view hierarchy is torn
            // down.
            detachLayoutListener(frame);
        }
        super.onDestroyView();
    }
    
    /**
     * Looks in the view's tag for a global layout listener and unregisters it from that view's
     * tree observer. A tag of any other type is ignored.
     */
    private void detachLayoutListener(View frame) {
        ViewTreeObserver observer = frame.getViewTreeObserver();
        Object listener = frame.getTag();
        if (listener != null && listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            observer.removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)listener);
        }
    }

    @Override
    protected void initViews(ViewGroup frame) {
        super.initViews(frame);
        
        ImageView imageView = (ImageView) frame.findViewById(ViewIds.content_box_image);
        String imageAlign = getImageAlign();
        if (imageView != null) {
            // A listener left in the tag from an earlier bind is removed before bindImage runs
            // again.
            detachLayoutListener(imageView);
            bindImage(imageView, imageAlign);
            String link = getClickUrl();
            // Only click links containing the openlastissue scheme get fit-center scaling and 2 dp
            // of padding on every side. Other links keep the layout's scale type and padding.
            if (!TextUtils.isEmpty(link) && link.contains("ralsavia://openlastissue")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = ReaderApplication.dpToPx(2);
                imageView.setPadding(padding, padding, padding, padding);
            }
        }
        PPConfigurableTextView title = (PPConfigurableTextView) frame.findViewById(ViewIds.content_box_title);
        PPConfigurableTextView caption = (PPConfigurableTextView) frame.findViewById(ViewIds.content_box_caption);
        if (title != null) {
            title.setText(getTitle());
        }
        if (caption != null) {
            // The caption is upper-cased and made visible only when it is non-empty. An empty
            // caption leaves the visibility that the layout defines.
            String captionText = getCaption().toUpperCase();
            if (!TextUtils.isEmpty(captionText)) {
                caption.setVisibility(View.VISIBLE);
                caption.setText(captionText);
            }
        }
        ContentKind type = getType();
        // Only GALLERY and VIDEO content gets a badge image from assets in the icon view. Every
        // other kind leaves the icon view untouched.
        switch (type) {
        case GALLERY:
            loadAssetImage(frame, "ui-reader-gallery-icon.png", ViewIds.content_box_icon);
            break;
        case VIDEO:
            loadAssetImage(frame, "ui-reader-video-icon.png", ViewIds.content_box_icon);
            break;
        default:
            break;
        }
    }

    @Override
    protected void loadImageAsync(Resources resources, File target, boolean fromAssets, ContentBoxCallback callback) {
        // The caller's fromAssets value is ignored, so the base loader always receives true.
        super.loadImageAsync(resources, target, true, callback);
    }
}
