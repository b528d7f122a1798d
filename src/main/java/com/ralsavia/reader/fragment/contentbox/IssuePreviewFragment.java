package com.ralsavia.reader.fragment.contentbox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

/**
 * This Fragment class shows a Content Box with a "preview" image and opens the corresponding issue.
 * The issue is found from the guid of the first item of the downloaded feed.
 */
public class IssuePreviewFragment extends GenericContentBoxFragment {
	
	/**
	 * publicationId is set from the click URL in initViews. previewIssueId stays empty until
	 * GuidParseTask writes it on the UI thread, which is why it is package-private.
	 */
	private String publicationId = "";
    String previewIssueId = "";
    private int retryCount = 0;
    
    public IssuePreviewFragment() {
        super();
    }

    public static IssuePreviewFragment newInstance(BannerRequest item, String landingUrl, boolean showNotification) {
        IssuePreviewFragment fragment = new IssuePreviewFragment();
        newInstance(item, landingUrl, fragment, 0, showNotification);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = (FrameLayout)inflater.inflate(LayoutIds.content_box_issue_preview, container, false);
        initViews(frame);
        return frame;
    }

    @Override
    protected void initViews(ViewGroup frame) {
        super.initViews(frame);
        ImageView previewImage = (ImageView)frame.findViewById(ViewIds.content_box_issue_preview_image);
        bindImage(previewImage, "center");
        Uri uri = Uri.parse(getClickUrl());
        // The publication id is the last path segment of the click URL.
        publicationId = uri.getLastPathSegment();
        
        // Runs after publicationId is set and while previewIssueId is still empty. The feed is asked
        // for a single item (count=1).
        String url = ensureArguments();
        PageCache.getInstance().getCachedUrlAsync(url, 0, new PreviewDownloadListener(this));
    }
    
    @Override
    protected void openContent() {
        // Tapping before the guid is parsed retries up to 3 times, 500 ms apart (retryCount 1, 2,
        // 3). The counter is never reset, so once it reaches 4 no further retry is posted.
        if (TextUtils.isEmpty(publicationId) || TextUtils.isEmpty(previewIssueId)) {
            // The issue id may not be parsed yet: retry a few times
            retryCount++;
            View frame = getView();
            if (frame != null && retryCount < 4) {
                frame.postDelayed(new RetryOpenRunnable(this), 500);
            }
        } else {
            String link = "ralsavia://read/" + publicationId + "/" + previewIssueId;
            openLink(link);
        }
    }

    private String ensureArguments() {
        String url = PPConfiguration.getInstance().buildFeedsUrl(publicationId, previewIssueId, true) + "&count=1";
        return url;
    }
    
    void parseGuidFile(File guidFile) {
        new GuidParseTask(this, guidFile).execute();
    }

    /**
     * On error only the base handling runs, so previewIssueId stays empty and openContent keeps
     * failing its check.
     */
    static class PreviewDownloadListener extends ResultCallback {
        final IssuePreviewFragment owner;

        PreviewDownloadListener(IssuePreviewFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onFileReady(String sourceUrl, File file) {
            owner.parseGuidFile(file);
        }

        @Override
        public void onFileError(String sourceUrl, Exception ex) {
            super.onFileError(sourceUrl, ex);
        }
    }
}
