/*
 * Holds a thumbnail row's image, bookmark icon and page number views for ThumbnailAdapter, and
 * reports taps on the whole row to the adapter's listener.
 */
package com.ralsavia.hpubreader.hpub.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.hpubreader.ViewIds;

@SuppressWarnings("unused") public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ThumbnailAdapter adapter;

    ImageView thumbnailImage;
    ImageView bookmarkIcon;
    TextView pageNumberText;
    String pageFileName;

    public ThumbnailViewHolder(ThumbnailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumbnailImage = (ImageView) itemView.findViewById(ViewIds.pageThumbnailIv);
        this.bookmarkIcon = (ImageView) itemView.findViewById(ViewIds.pageBookmarkIv);
        this.pageNumberText = (TextView) itemView.findViewById(ViewIds.pageNumberTv);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View itemView) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being removed
        // or the adapter has pending changes, and that value is passed on unchanged.
        adapter.listener.onThumbnailSelected(getAdapterPosition());
    }
}
