/*
 * Fragment for the scrubber info panel, with a thumbnail switcher and kicker, title and author
 * labels. onCreateView inflates it, takes the page fragment and index from ReaderActivity and
 * themes the inner panel; createScrubberController builds a ScrubberController over those views,
 * the type ScrubberFragment.setupGallery takes. showPanel and hidePanel slide the inner panel in
 * and out.
 */
package com.ralsavia.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberController;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.ProgressBarStyler;

public class ScrubberPanelFragment extends Fragment {

    private final ProgressBarStyler themeApplier = new ProgressBarStyler();
    RelativeLayout rootView;
    private ReaderControls readerSession;
    private LinearLayout panelLayout;
    private PageSource readerInfo;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get references
        rootView = (RelativeLayout) inflater.inflate(LayoutIds.folio_scrubber_panel, container, false);
        
        ReaderActivity activity = (ReaderActivity)this.getActivity();
        // Kept for createScrubberController, which hands both to every controller it builds.
        readerSession = activity.getPageFragment();
        readerInfo = activity.getIndexFragment();
        
        
        panelLayout = (LinearLayout) rootView.findViewById(ViewIds.folio_scrubber_panel);
        themeApplier.applyBackgroundColor(getResources(), "ui-panels-background", ColorResources.panels_background, panelLayout);
        
        // done
        return rootView;
    }
    
    /**
     * Needs onCreateView first, for rootView and the two cached references; each call builds a new
     * controller over the same views.
     */
    public ScrubberController createScrubberController() {
        ReaderActivity activity = (ReaderActivity)getActivity();
        
        // thumbnail
        ImageSwitcher scrubberThumb = (ImageSwitcher) rootView.findViewById(ViewIds.folio_scrubber_thumb);
        
        // text labels
        TextView scrubberLabelKicker = (TextView) rootView.findViewById(ViewIds.folio_scrubber_kicker);
        TextView scrubberLabelTitle = (TextView) rootView.findViewById(ViewIds.folio_scrubber_title);
        // The author view is passed in the description position of the constructor.
        TextView scrubberLabelDescription = (TextView) rootView.findViewById(ViewIds.folio_scrubber_author);
        ScrubberController scrubController = new ScrubberController(activity, readerSession, readerInfo, scrubberThumb,
                scrubberLabelKicker, scrubberLabelTitle, scrubberLabelDescription);
        // done
        return scrubController;
    }
    
    /**
     * No duration is set here, so the timing comes from the animation resource itself.
     */
    public void showPanel() {
        rootView.setVisibility(View.VISIBLE);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.scrubber_panel_in);
        panelLayout.startAnimation(slideUpAnimation);
    }
    
    /**
     * There is no visibility check, so each call restarts the slide-out; rootView is not hidden
     * here, and the end of the slide goes to ScrubberPanelAnimationListener.
     */
    public void hidePanel() {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.scrubber_panel_out);
        slideDownAnimation.setAnimationListener(new ScrubberPanelAnimationListener(this));
        panelLayout.startAnimation(slideDownAnimation);
    }
    
}
