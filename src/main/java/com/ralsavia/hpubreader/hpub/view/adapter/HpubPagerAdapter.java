/*
 * Supplies the reader's ViewPager with one WebPageFragment per entry in the book's page list, and
 * each fragment loads basePath plus that page's reference. The adapter hands itself to every page
 * as the PageNavigator, and forwards navigation calls to the activity's current content fragment.
 * The anchor passed to goToPageWithAnchor is held in pendingAnchor until the next page fragment is
 * created.
 */
package com.ralsavia.hpubreader.hpub.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.ui.reader.fragment.PageHistoryFragment;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;
import com.ralsavia.hpubreader.hpub.view.reader.PageNavigator;
import com.ralsavia.hpubreader.hpub.view.reader.WebPageFragment;

public class HpubPagerAdapter extends FragmentPagerAdapter implements PageNavigator {

    public static final String LOG_TAG = HpubPagerAdapter.class.getSimpleName();

    private Book metadata;
    private String basePath;
    private HpubReaderActivity activity;
    
    /**
     * Set by goToPageWithAnchor, then consumed and cleared by the next getItem call.
     */
    private String pendingAnchor = null;

    public HpubPagerAdapter(FragmentManager fm, Book metadata, String basePath, HpubReaderActivity act) {
        super(fm);
        activity = act;
        // A null metadata becomes an empty Book and a null base path becomes an empty string, so
        // later calls work on these defaults.
        if(null == metadata) {
            this.metadata =  new Book();
        } else {
            this.metadata = metadata;
        }
        if(null == basePath) {
            this.basePath = "";
        } else {
            this.basePath = basePath;
        }
    }

    
    @Override
    public Fragment getItem(int position) {
        WebPageFragment fragment = null;
        // Positions outside the page list return null. basePath is joined directly, so it needs a
        // trailing separator; for example "issue/" plus "p1.html" gives "issue/p1.html".
        if((position >= 0) && (position < metadata.getPages().size())) {
            String currentPageRef = metadata.getPages().get(position);
            String filePath =  basePath  + currentPageRef;
            fragment = WebPageFragment.newInstance(filePath, metadata, this, pendingAnchor);
            // The anchor goes to whichever page fragment is created next. FragmentPagerAdapter
            // calls getItem only for positions that have no existing fragment.
            pendingAnchor = null;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored by the fragment manager was not built by getItem and has no navigator.
        WebPageFragment fragment = (WebPageFragment) super.instantiateItem(container, position);
        fragment.setNavigator(this);
        return fragment;
    }

    @Override
    public int getCount() {
        return metadata.getPages().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one, so position 0 gives "OBJECT 1".
        return "OBJECT " + (position + 1);
    }

    @Override
    public void goToPage(int pageNumber) {
        // Each navigation call does nothing when the activity has no content fragment.
        PageHistoryFragment contentFragment = activity.findContentFragment();
        if (contentFragment != null) {
            contentFragment.goToPage(pageNumber);
        }
    }

    @Override
    public void showContents() {
        // Leaving the pages for the contents is done by closing the reader activity.
        activity.finish();
    }

    @Override
    public void showNextPage() {
        PageHistoryFragment contentFragment = activity.findContentFragment();
        if (contentFragment != null) {
            // Moving forward is delegated to openHistory on the content fragment.
            contentFragment.openHistory();
        }
    }

    @Override
    public void goToPageWithAnchor(int pageIndex, String anchor) {
        // The anchor is stored before navigating so that the fragment built for the target can
        // pick it up.
        this.pendingAnchor = anchor;
        PageHistoryFragment contentFragment = activity.findContentFragment();
        if (contentFragment != null) {
            contentFragment.goToPage(pageIndex);
        }
    }

    @Override
    public void showPreviousPage() {
        PageHistoryFragment contentFragment = activity.findContentFragment();
        if (contentFragment != null) {
            contentFragment.popPage();
        }
    }

    @Override
    public void showThumbnails() {
        activity.toggleSidebar();
    }
}
