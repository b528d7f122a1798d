/*
 * Holds one second-level row's name, subtitle and divider views. Only taps on the name view are
 * listened to; a tap passes the URL of the item last given to bindItem to the
 * SectionClickListener. For that reason, onBindViewHolder must call bindItem before the row can be
 * clicked.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.fragment.home.SectionItem;

public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public TextView sectionView;
    public View dividerView;
    private final SectionClickListener listener;
    private SectionItem item;

    public SectionViewHolder(View itemView, SectionClickListener listener) {
        super(itemView);
        this.listener = listener;
        nameView = (TextView) itemView.findViewById(ViewIds.second_level_item_name);
        sectionView = (TextView) itemView.findViewById(ViewIds.second_level_section_name);
        dividerView = itemView.findViewById(ViewIds.second_level_divider);

        nameView.setOnClickListener(this);
    }

    public void bindItem(SectionItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listener.openSection(item.getUrl());
    }
}
