/*
 * Adapter that shows a section's second-level entries in a RecyclerView. It drops every entry
 * without a title, derives a set of row colours from the navigation colours in PPConfiguration,
 * and gives each SectionViewHolder the shared SectionClickListener so a tap reports the entry
 * back. setSections replaces the entries and recomputes the colours but does not notify the view,
 * so callers must call notifyDataSetChanged themselves. Colours are applied only in
 * onCreateViewHolder, so rows that already exist keep the colours they were created with.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class SectionListAdapter extends RecyclerView.Adapter<SectionViewHolder> {

    /**
     * This is the list passed to setSections after filtering, not a copy, so it is the same object
     * the caller holds.
     */
    private List<SectionItem> sections;

    /**
     * One listener is shared by every holder this adapter creates.
     */
    private final SectionClickListener listener;
    private int backgroundColor;
    private int secondaryBackgroundColor;
    private int textColor;
    private int secondaryTextColor;
    private int dividerColor;

    public SectionListAdapter(List<SectionItem> sections, SectionClickListener listener) {
        super();
        this.listener = listener;
        setSections(sections);
    }

    /**
     * Configuration colours are read again on each call, so a colour change takes effect for
     * holders created after this call.
     */
    public void setSections(List<SectionItem> sections) {
        updateSections(sections, PPConfiguration.getInstance());
    }

    private void updateSections(List<SectionItem> sectionItems, PPConfiguration conf) {
        this.sections = filterSections(sectionItems);
        applyColors(conf);
    }

    /**
     * Untitled entries (null or empty title) are first collected and then removed in a second
     * loop, because removing inside the for-each loop would throw ConcurrentModificationException.
     * The removal changes the caller's list in place, and a null list throws.
     */
    private List<SectionItem> filterSections(List<SectionItem> sectionItems) {
        ArrayList<SectionItem> toRemove = new ArrayList<SectionItem>();
        for (SectionItem sectionItem : sectionItems) {
            if (TextUtils.isEmpty(sectionItem.getTitle())) {
                toRemove.add(sectionItem);
            }
        }
        for (SectionItem sectionItem : toRemove) {
            sectionItems.remove(sectionItem);
        }
        return sectionItems;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View sectionView = from.inflate(LayoutIds.second_level_list_item, parent, false);
        SectionViewHolder holder = new SectionViewHolder(sectionView, listener);
        TextView sectionNameView = holder.nameView;
        TextView sectionTitleView = holder.sectionView;
        View dividerView = holder.dividerView;

        sectionNameView.setBackgroundColor(backgroundColor);
        sectionNameView.setTextColor(textColor);

        sectionTitleView.setBackgroundColor(secondaryBackgroundColor);
        sectionTitleView.setTextColor(secondaryTextColor);

        dividerView.setBackgroundColor(dividerColor);

        return holder;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionItem item = sections.get(position);
        String title = item.getTitle();
        String section = item.getSubtitle();

        TextView sectionNameView = holder.nameView;
        TextView sectionTitleView = holder.sectionView;

        // The subtitle is cleared as well as hidden so that a recycled holder does not keep the
        // previous entry's text; when present it is shown in upper case, e.g. "sport" becomes
        // "SPORT".
        if (TextUtils.isEmpty(section)) {
            sectionTitleView.setVisibility(View.GONE);
            sectionTitleView.setText("");
        } else {
            sectionTitleView.setVisibility(View.VISIBLE);
            sectionTitleView.setText(section.toUpperCase());
        }

        sectionNameView.setText(title);

        // The holder keeps the item so that its click reports this entry's URL.
        holder.bindItem(item);
    }

    @Override
    public long getItemId(int position) {
        return sections.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Secondary colours are derived in HSV from the two configured colours. With a black
     * background (value 0), scaling by 0.98 leaves the secondary background black. With black text
     * (value 0), the subtitle colour gets value 0.5 and the divider gets 0.7, so both are lighter
     * than the text.
     */
    private void applyColors(PPConfiguration conf) {
        float[] colorHSV = new float[3];

        backgroundColor = conf.getColorOrDefault("ui-application-navigation-background-color", Color.BLACK);
        textColor = conf.getColorOrDefault("ui-application-navigation-tint-color", Color.WHITE);

        Color.colorToHSV(backgroundColor, colorHSV);
        colorHSV[2] *= 0.98F;
        secondaryBackgroundColor = Color.HSVToColor(colorHSV);

        Color.colorToHSV(textColor, colorHSV);
        colorHSV[2] = 0.5F + colorHSV[2] * 0.8F;
        secondaryTextColor = Color.HSVToColor(colorHSV);

        Color.colorToHSV(textColor, colorHSV);
        colorHSV[2] = 0.7F + colorHSV[2] * 0.8F;
        dividerColor = Color.HSVToColor(colorHSV);
    }
}
