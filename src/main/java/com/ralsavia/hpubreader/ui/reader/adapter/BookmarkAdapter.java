package com.ralsavia.hpubreader.ui.reader.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;

/**
 * Lists the stored favorites as bookmarks and forwards taps on a row to the listener given at
 * construction.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

    public static final String TAG = BookmarkAdapter.class.getSimpleName();

    BookmarkClickListener listener;

    FavoriteStore bookmarkManager;
    FavoriteList bookmarks;

    public BookmarkAdapter(BookmarkClickListener listener) {
        this.listener = listener;
        // The list is loaded once here; later store changes appear only after refreshData().
        bookmarkManager = new FavoriteStore();
        bookmarks = bookmarkManager.load();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Called when RecyclerView needs a new {@link BookmarkViewHolder} of the given type to represent an item.
     * This new ViewHolder should be constructed with a new View that can represent the items of the given type.
     * You can either create a new View manually or inflate it from an XML layout file.
     */
    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.fragment_reader_bookmark_view,
                                                                     parent,
                                                                     false);
        return new BookmarkViewHolder(this, view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the {@link BookmarkViewHolder#titleView} to reflect the item at the
     * given position.
     */
    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        Favorite favorite = bookmarks.get(position);

        // The holder keeps the bound position so its click handler can look the item up in the
        // current list.
        holder.position = position;
        holder.titleView.setText(favorite.getTitle());
        holder.pageNumberView.setText(favorite.getSubtitle());
        holder.dateAddedView.setText(favorite.getFolioId());
    }

    public void refreshData() {
        Log.d(TAG, "refreshData");

        // Replaces the whole list and rebinds every row, so the holders' stored positions match
        // the new list again.
        bookmarks = bookmarkManager.load();
        notifyDataSetChanged();
    }
}
