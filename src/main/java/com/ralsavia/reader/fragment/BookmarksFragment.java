/*
 * Fragment for the bookmarks side panel. onCreateView injects its listener, themes the panel,
 * binds a SectionListAdapter to the list and wires the add buttons; given a title and author, it
 * also prepares a Favorite for page 0. toggleBookmark then adds or removes that Favorite in the
 * adapter, and updateButtonText keeps the label in step. showPanel, hidePanel and
 * isBookmarksShowing slide the panel and report whether it is shown.
 */
package com.ralsavia.reader.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.SectionListAdapter;
import com.ralsavia.reader.activity.folioreader.listener.AddButtonClickListener;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.view.PPTextView;

public class BookmarksFragment extends Fragment {

    /**
     * Must be non-null once ReaderEventRouter.inject returns, because onCreateView calls
     * setActivity on it right after; BookmarksFragmentInjector assigns it from its provider.
     */
    ContentsClickListener bookmarkItemClickListener;
    private final ProgressBarStyler themeApplier = new ProgressBarStyler();
    private SectionListAdapter bookmarksAdapter;
    private LinearLayout rootView;
    private LinearLayout addButton;
    /**
     * The Favorite for the bookmarkable page; it stays null until addBookmark runs, which
     * onCreateView calls only when title and author are both non-empty.
     */
    private Favorite currentBookmark;
    private ReaderControls readerSession;
    
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = (LinearLayout) inflater.inflate(LayoutIds.native_bookmarks, container, false);
                 
         ReaderEventRouter.inject(this);
         ReaderActivity activity = (ReaderActivity)this.getActivity();
         bookmarkItemClickListener.setActivity(activity);
         
         readerSession = activity.getPageFragment();
         PageSource readerInfo = activity.getIndexFragment();
         
         themeApplier.applyBackgroundColor(getResources(), "ui-panels-darkening-layer", ColorResources.panels_darkening_layer, rootView);
          
         ListView listView = (ListView) rootView.findViewById(ViewIds.reader_bookmarks);
            
         // The returned color doubles as the list's cache color hint, so scrolled rows are drawn
         // over the same opaque panel background.
         int opaqueBackgroundColor = themeApplier.applyBackgroundColor(getResources(), "ui-panels-background", ColorResources.panels_background, listView);
         listView.setCacheColorHint(opaqueBackgroundColor);
         // The adapter exists only after onCreateView, so updateButtonText and toggleBookmark need
         // that to have run first.
         bookmarksAdapter = new SectionListAdapter(getActivity());
         listView.setAdapter(bookmarksAdapter);
         listView.setOnItemClickListener(bookmarkItemClickListener);
        
         // install click listeners for the add button
         addButton = (LinearLayout) rootView.findViewById(ViewIds.add_to_bookmarks_button);
         addButton.setOnClickListener(new AddButtonClickListener(this));
         
         LinearLayout addToBookmarkButtonLayout = (LinearLayout) rootView.findViewById(ViewIds.add_to_bookmarks_button_layout);
         addToBookmarkButtonLayout.setOnClickListener(new AddBookmarkClickListener(this));
         
         // setup the first page as the bookmarked page
         String title = readerInfo.getIssueTitle();
         String description = readerInfo.getAuthor();

         if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
             Uri uri = readerInfo.getPageIconUri(0);
             int pageNumber = 0; // the first page
             String url = readerInfo.getPageName(0);
             String text = readerInfo.getPageHtml(0);
             String folioInternalCode = readerInfo.getPageLabel(0);

             // Arguments bind by position: the page name becomes parentFeed, the page HTML becomes
             // id and the page label becomes pageName.
             addBookmark(pageNumber, uri, title, description, url, text, folioInternalCode);
         }

        // done
        return rootView;
     }
    
    /**
     * Replaces currentBookmark with a new Favorite and refreshes the button label and icon from
     * it; calling it again for another page discards the previous Favorite.
     */
    public void addBookmark(int pageNumber, Uri thumbnailUri, String title, String description, String parentFeed, String id, String pageName) {
        String imageResourceKey = "";
        try{
            // A null thumbnailUri throws here; the catch logs it and the image key keeps its
            // initial value, so a missing icon does not stop the bookmark from being built.
            imageResourceKey = thumbnailUri.getSchemeSpecificPart();
        }
        catch(NullPointerException e){
            Log.i("Ralsavia", "PPFolioreaderActivity.updateSearchButton - image for bookmark button not found");
        }
        
        currentBookmark = new Favorite(title, description, pageNumber, parentFeed, id, imageResourceKey, pageName);
        
        // decide if the button need to turn in "add" mode or "remove" mode
        updateButtonText();
        
        // set the icon for the item
        ImageView image = (ImageView) addButton.findViewById(ViewIds.add_to_bookmarks_button_image);
        image.setImageURI(thumbnailUri);
    }
    
    /**
     * Shows the remove text when the adapter already holds currentBookmark and the add text
     * otherwise, so the label names what toggleBookmark would do next.
     */
    private void updateButtonText() {
        PPTextView tv = (PPTextView) addButton.findViewById(ViewIds.add_to_bookmarks_button_text);
        if (bookmarksAdapter.containsItem(currentBookmark)) {
            tv.setText(StringIds.remove_bookmark_button_text);
        } else {
            tv.setText(StringIds.add_bookmark_button_text);
        }
    } 

    
    /**
     * Flips membership of currentBookmark: for example, if the adapter holds it, it is removed and
     * the label goes back to the add text.
     */
    public void toggleBookmark() {
        if (bookmarksAdapter.containsItem(currentBookmark)) {
            bookmarksAdapter.removeItem(currentBookmark);
        } else {
            bookmarksAdapter.addItem(currentBookmark);
        }
        // inform the text view that the model changed
        updateButtonText();
        
        // save changes to adapter
        bookmarksAdapter.notifyDataSetChanged();

    }   
    
    public void showPanel() {
        Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_in_from_right);
        // The explicit 250 ms duration replaces whatever duration the animation resource declares.
        slideInAnimation.setDuration(250L);
        View bookmarksView = rootView.findViewById(ViewIds.reader_bookmarks_layout);
        View baseView = rootView;
        // Layouts without reader_bookmarks_layout fall back to the root view; the hide and query
        // methods use the same rule.
        if(bookmarksView != null) baseView = bookmarksView;
        View bookmarksContainer = rootView.findViewById(ViewIds.reader_bookmarks_container);
        // The view is made visible before the animation starts so the slide-in is seen from its
        // first frame.
        baseView.setVisibility(View.VISIBLE);
        bookmarksContainer.startAnimation(slideInAnimation);
    }
    
    public void hidePanel() {
        View bookmarksView = rootView.findViewById(ViewIds.reader_bookmarks_layout);
        View baseView = rootView;
        if(bookmarksView != null) baseView = bookmarksView;
        // A panel already GONE starts no animation; otherwise the view stays visible during the
        // slide, and BookmarksHideListener sets it GONE when the slide ends.
        if (baseView.getVisibility() != View.GONE) {
            View bookmarksContainer = rootView.findViewById(ViewIds.reader_bookmarks_container);
            Animation slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_out_to_right);
            slideOutAnimation.setDuration(250L);
            slideOutAnimation.setAnimationListener(new BookmarksHideListener(this, baseView));
            bookmarksContainer.startAnimation(slideOutAnimation);
        }
    }
    
    public boolean isBookmarksShowing() {
        View bookmarksView = rootView.findViewById(ViewIds.reader_bookmarks_layout);
        View baseView = rootView;
        if(bookmarksView != null) baseView = bookmarksView;
        // INVISIBLE counts as not showing, while a panel in the middle of its hide slide still
        // reports true.
        return baseView.getVisibility() == View.VISIBLE;
    } 
    
}
