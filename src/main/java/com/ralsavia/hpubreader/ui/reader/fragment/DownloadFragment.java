package com.ralsavia.hpubreader.ui.reader.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.DownloadQueue;
import com.ralsavia.reader.config.DownloadTask;

/**
 * Shows an issue cover and a progress bar while the issue download runs, then tells the host when
 * it is finished.
 */
public class DownloadFragment extends BaseReaderFragment {

    public static final String TAG = DownloadFragment.class.getSimpleName();

    protected DownloadFragmentListener listener;

    private static final String ARG_COVER_URL = "arg_cover_url";
    private static final String ARG_DOWNLOAD_URL = "arg_download_url";

    private String coverUrl;
    private String downloadUrl;

    private ImageView coverView;
    private TextView messageView;
    private TextView cancelView;
    ProgressBar progressBar;

    DownloadTask downloadTask;

    /**
     * The keys match the ones BaseReaderFragment.onCreate reads. No page number is passed, so the
     * base class reads it as 0.
     */
    public static DownloadFragment newInstance(String publicationId, String issueId, String downloadUrl,
                                               String outputPath, String coverUrl) {
        DownloadFragment fragment = new DownloadFragment();

        Bundle args = new Bundle();
        args.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        args.putString("READER_INTENT_ISSUE_ID", issueId);
        args.putString(ARG_COVER_URL, coverUrl);
        args.putString(ARG_DOWNLOAD_URL, downloadUrl);
        // The base class reads this into issueDir, which startDownload uses as the target
        // directory.
        args.putString("READER_INTENT_ISSUE_DIR", outputPath);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class has already filled in publicationId, issueId, pageNumber and issueDir.
        // This method reads the two ids again and adds the two URLs.
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so values restored after re-creation win
        // over those given to newInstance.
        if (savedInstanceState != null) {
            publicationId = savedInstanceState.getString("READER_INTENT_PUBLICATION_ID");
            issueId = savedInstanceState.getString("READER_INTENT_ISSUE_ID");
            coverUrl = savedInstanceState.getString(ARG_COVER_URL);
            downloadUrl = savedInstanceState.getString(ARG_DOWNLOAD_URL);
        } else if (getArguments() != null) {
            publicationId = getArguments().getString("READER_INTENT_PUBLICATION_ID");
            issueId = getArguments().getString("READER_INTENT_ISSUE_ID");
            coverUrl = getArguments().getString(ARG_COVER_URL);
            downloadUrl = getArguments().getString(ARG_DOWNLOAD_URL);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.  The
     *                           fragment should not add the view itself, but this can be used to generate the
     *                           LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given
     *                           here.
     * @return Return the View for the fragment's UI, or {@code null}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_reader_download, container, false);

        coverView = (ImageView) view.findViewById(ViewIds.issueCoverIv);
        messageView = (TextView) view.findViewById(ViewIds.downloadMessageTv);
        cancelView = (TextView) view.findViewById(ViewIds.downloadCancelTv);

        progressBar = (ProgressBar) view.findViewById(ViewIds.downloadProgressBar);

        cancelView.setOnClickListener(new DownloadCancelListener(this));

        Bitmap bitmap;

        // The cover is loaded only for a non-empty URL. Otherwise the ImageView keeps whatever the
        // layout sets.
        if (coverUrl != null && !TextUtils.isEmpty(coverUrl)) {
            bitmap = ReaderApplication.getInstance().loadBitmap(coverUrl);
            coverView.setImageBitmap(bitmap);
        }

        // Runs only when this fragment has no task yet, so a recreated view keeps the running
        // task instead of enqueuing a second one.
        if (downloadTask == null) {
            startDownload();
        }

        return view;
    }

    /**
     * Saves the fragment's state so it can be restored later.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys both onCreate methods read back. pageNumber is not written, so it
        // comes back as 0.
        super.onSaveInstanceState(outState);
        outState.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        outState.putString("READER_INTENT_ISSUE_ID", issueId);
        outState.putString("READER_INTENT_ISSUE_DIR", issueDir);
        outState.putString(ARG_COVER_URL, coverUrl);
        outState.putString(ARG_DOWNLOAD_URL, downloadUrl);
    }

    /**
     * On a configuration change the task ends with this fragment, so the recreated fragment's
     * task does not run beside it. Leaving the reader keeps the download going.
     */
    @Override
    public void onDestroy() {
        if (downloadTask != null && getActivity() != null && getActivity().isChangingConfigurations()) {
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Activity activity) {
        // After super, the activity must implement ReaderFragmentListener as well as
        // DownloadFragmentListener.
        super.onAttach(activity);

        try {
            listener = (DownloadFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteraction");
        }
    }


    /**
     * downloadUrl must be non-null here, since Uri.parse does not accept null.
     */
    private void startDownload() {
        DownloadQueue downloadQueue = new DownloadQueue();

        downloadTask = downloadQueue.enqueue(Uri.parse(downloadUrl), Uri.parse(downloadUrl),
                                             issueDir, new DownloadProgressListener(this));
        // Moves the new task ahead of others already in this queue.
        downloadQueue.prioritize(downloadTask);
    }
}
