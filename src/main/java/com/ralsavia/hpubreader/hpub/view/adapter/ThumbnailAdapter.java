/*
 * Binds the book's page list to thumbnail rows in a RecyclerView. Each row shows the page's
 * thumbnail image loaded from bookFolder, its position number, and a bookmark marker looked up in
 * the favorites list. Thumbnail paths are built from bookFolder, while bookmark ids combine
 * pageFolder with the book and issue ids. Taps travel from each view holder back to the listener
 * field.
 */
package com.ralsavia.hpubreader.hpub.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.core.PageUtils;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.Favorite;

import java.io.File;

@SuppressWarnings("unused") public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public static final String LOG_TAG = ThumbnailAdapter.class.getSimpleName();

    private Book metadata;
    private String bookFolder;
    private String bookId;
    private String issueId;
    private String pageFolder;
    private FavoriteList bookmarkStore;

    /**
     * Package-visible so that ThumbnailViewHolder can report clicks through it.
     */
    OnThumbnailClickListener listener;

    public ThumbnailAdapter(String bookId,
                            String issueId,
                            String pageFolder,
                            Book metadata,
                            String bookFolder,
                            FavoriteList existingBookmarks,
                            OnThumbnailClickListener clickListener) {
        this.bookId = bookId;
        this.issueId = issueId;
        this.pageFolder = pageFolder;
        this.metadata = metadata;
        this.bookFolder = bookFolder;
        this.bookmarkStore = existingBookmarks;
        listener = clickListener;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext())
                                     .inflate(LayoutIds.fragment_reader_thumbnail_view, parent, false);
        return new ThumbnailViewHolder(this, newView);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder viewHolder, int position) {
        String pageFileName = metadata.getPages().get(position);
        String pageThumbnailPath = PageUtils.buildThumbnailPath(this.bookFolder, pageFileName);
        File thumbnailFile = new File(pageThumbnailPath);
        // A missing thumbnail file sets a null bitmap, so a recycled row does not keep the
        // previous page's image.
        if (thumbnailFile.exists()) {
            Bitmap pageThumbnail = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
            viewHolder.thumbnailImage.setImageBitmap(pageThumbnail);
        } else {
            viewHolder.thumbnailImage.setImageBitmap(null);
        }
        // Shows the zero-based position, so the first page is labelled "0".
        viewHolder.pageNumberText.setText(String.valueOf(position));
        // Check if this page is bookmarked
        if (this.isBookmarked(position)) {
            viewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            // The icon is hidden explicitly because a recycled row may still show the icon from an
            // earlier bookmarked page.
            viewHolder.bookmarkIcon.setVisibility(View.GONE);
        }
        // Kept on the holder so that the row carries the file name of the page it currently shows.
        viewHolder.pageFileName = pageFileName;
    }

    @Override
    public int getItemCount() {
        // The count follows the page list, so metadata must be set before the list is drawn.
        return this.metadata.getPages().size();
    }

    private boolean isBookmarked(int currentPage) {
        // The id is built from the book id, issue id, zero-based page position and pageFolder. A
        // bookmark counts as present when findBookmark returns any non-null object.
        String favoriteId = Favorite.buildUniqueId(this.bookId, this.issueId, currentPage, this.pageFolder);
        Object existingBookmark = PageUtils.findBookmark(this.bookmarkStore, favoriteId);
        return existingBookmark != null;
    }
}
