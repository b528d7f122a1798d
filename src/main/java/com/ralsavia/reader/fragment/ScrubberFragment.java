/*
 * Fragment for the scrubber's lower bar. onCreateView inflates and themes the bar, takes the page
 * fragment and index from ReaderActivity, and builds a BitmapLoader sized from the heap;
 * setupGallery then binds a ScrubberAdapter and a ScrubberController to the gallery. showPanel
 * scrolls to a page and slides the gallery panel in, and hidePanel slides it out with
 * ScrubberAnimationListener attached.
 */
package com.ralsavia.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.ScrubberAdapter;
import com.ralsavia.reader.activity.folioreader.listeners.GridClickListener;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberController;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.view.BitmapCache;

public class ScrubberFragment extends Fragment {

    private final ProgressBarStyler themeApplier = new ProgressBarStyler();
    LinearLayout rootView;
    FrameLayout galleryPanel;
    private ReaderControls readerSession;
    private ScrubberAdapter scrubberAdapter;
    private BitmapLoader imageCache;
    private PageSource readerInfo;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(LayoutIds.folio_scrubber_lower_bar, container, false);
        
        // get references
        ReaderActivity activity = (ReaderActivity)this.getActivity();
        readerSession = activity.getPageFragment();
        readerInfo = activity.getIndexFragment();

        // maxMemory is in bytes, so max is in kilobytes and a quarter of it goes to BitmapCache; a
        // 256 MB heap gives 262144 and a cache size of 65536.
        int max = (int) (Runtime.getRuntime().maxMemory()/1024);
        imageCache = new BitmapLoader(new BitmapCache(max / 4));
        
        themeApplier.applyBackgroundColor(getResources(), "ui-panels-darkening-layer", ColorResources.panels_darkening_layer, rootView);
        galleryPanel = (FrameLayout) rootView.findViewById(ViewIds.reader_scrubber_gallery_panel);
        themeApplier.applyBackgroundColor(getResources(), "ui-panels-secondary-background", ColorResources.panels_secondary_background, galleryPanel);
        View invisibleLine = rootView.findViewById(ViewIds.reader_scrubber_gallery_separation_line);
        themeApplier.applyBackgroundColor(getResources(), "ui-panels-background", ColorResources.panels_background, invisibleLine);  
        
        // done
        return rootView;
    }
    
    /**
     * Must run after onCreateView, since it reads rootView, readerInfo and imageCache set there;
     * each call replaces the gallery's adapter and listeners.
     */
    public void setupGallery(ScrubberController scrubController, ReaderControls readerSession) {
        Gallery gallery = getGallery();
        // Uses the readerSession parameter, which shadows the field set in onCreateView.
        gallery.setOnItemClickListener(new GridClickListener(readerSession));
        // install adapter
        scrubberAdapter = new ScrubberAdapter(getActivity(), readerInfo, imageCache);
        gallery.setAdapter(scrubberAdapter);
        // setup listeners on the gallery to provide the scrubber view functionality
        gallery.setOnTouchListener(scrubController);
        gallery.setOnItemSelectedListener(scrubController);
    }

    // Scrubber Methods
    public void showPanel(int targetPage) {
        // rootView is shown and the gallery moved to targetPage before the 150 ms slide-in, so the
        // panel appears already on that page.
        rootView.setVisibility(View.VISIBLE);
        // scroll gallery to current page
        Gallery galleryGrid = getGallery();
        galleryGrid.setSelection(targetPage);
        Animation panelAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_in_from_bottom_and_fade_in);
        panelAnimation.setDuration(150L);
        galleryPanel.setVisibility(View.VISIBLE);
        galleryPanel.startAnimation(panelAnimation);
    }
    
    public void hidePanel() {
        // Runs only when the gallery panel is VISIBLE; the panel stays VISIBLE while the slide
        // plays, so isPanelShowing still returns true then.
        if(galleryPanel.getVisibility() == View.VISIBLE){
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_out_to_bottom);
            slideDownAnimation.setDuration(150L);
            slideDownAnimation.setAnimationListener(new ScrubberAnimationListener(this));
            galleryPanel.startAnimation(slideDownAnimation);
        }
    }
    
    public boolean isPanelShowing(){
        return galleryPanel.getVisibility() == View.VISIBLE;
    }
    
    private Gallery getGallery(){
        return (Gallery) rootView.findViewById(ViewIds.reader_scrubber_gallery);
    }

    /**
     * Does nothing until setupGallery has created the adapter.
     */
    public void refresh() {
        if(scrubberAdapter != null){
            scrubberAdapter.notifyDataSetChanged();
        }
        
    }
}
