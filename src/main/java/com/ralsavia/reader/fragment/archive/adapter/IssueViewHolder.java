/*
 * Holds the views of one issue card and loads its cover thumbnail in the background. bindIssue
 * clears the cover and builds a pages service URL from the issue's title and name and the width
 * value from AdapterConfig. It then starts a ThumbnailLoader and stores it in the cover's tag; the
 * loader later fills the cover and restores the check overlay. The translucent layer and the check
 * icon form the selection overlay and are always shown or hidden together.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.thumbnail.ThumbnailLoader;
import com.ralsavia.reader.util.PPUtilities;

public class IssueViewHolder extends RecyclerView.ViewHolder implements ItemView {

    private AdapterConfig config;

    private ImageView coverView;
    private ImageView translucentView;
    private ImageView selectedView;
    private TextView nameView;

    public IssueViewHolder(View itemView, AdapterConfig adapter) {
        super(itemView);
        config=adapter;
        coverView = (ImageView)itemView.findViewById(ViewIds.iv_issue_item_cover);
        translucentView = (ImageView)itemView.findViewById(ViewIds.iv_issue_item_translucent);
        selectedView = (ImageView)itemView.findViewById(ViewIds.iv_issue_item_selected);
        // The check icon comes from the adapter config and is set once per holder.
        selectedView.setImageDrawable(config.getCheckIcon());
        nameView = (TextView)itemView.findViewById(ViewIds.tv_issue_item_name);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public TextView getNameView() {
        return nameView;
    }

    @Override
    public void setSelectedVisible(boolean visible) {
        if (visible) {
            translucentView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.VISIBLE);
        } else {
            translucentView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The same listener is set on the cover and on both overlay views, so a tap on any of them
        // reaches it.
        coverView.setOnClickListener(listener);
        translucentView.setOnClickListener(listener);
        selectedView.setOnClickListener(listener);
    }

    @Override
    public void bindIssue(ArchiveIssue issue) {
        ImageView imageView = getCoverView();
        imageView.setBackgroundColor(config.getBackgroundColor());
        imageView.setImageDrawable(null);
        int width = config.getColumnCount();
        String pagesUrl = PPUtilities.getPagesServiceUrl(
                issue.getTitle(),
                issue.getName(),
                width);
        // A recycled holder may still have a loader running for a previous issue; cancelling it
        // keeps that result from landing on this row.
        ThumbnailLoader loader = (ThumbnailLoader) imageView.getTag();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
        }
        // The issue's selected state is captured now and shown by the loader once the bitmap
        // arrives.
        loader = new ThumbnailLoader(pagesUrl, this, width, issue.isSelected());
        imageView.setTag(loader);
        loader.execute();
        String pubName = issue.getPath();
        pubName = pubName.toUpperCase();
        getNameView().setText(pubName);
    }
}
