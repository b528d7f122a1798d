/*
 * Feeds a list with the catalog's bundles, one row per BundleInfo showing "name for target", the
 * bundle id and a poster icon. Rows are recycled through an AppViewHolder kept as the view tag,
 * and that holder is also the callback for the asynchronous poster load. The row's current item is
 * stored on the title view's tag, so a poster that arrives after the row has been reused is
 * matched against the item's URL before it is shown.
 */
package com.ralsavia.reader.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;
import com.ralsavia.reader.util.cache.PageCache;

import java.util.List;

public class AppSelectionAdapter extends BaseAdapter {

    private Context context;
    private final List<BundleInfo> items;
    private PageCache imageLoader = PageCache.getInstance();

    public AppSelectionAdapter(Context context, BundleCatalog catalog) {
        this.context = context;
        // The list is taken once here; count, items and rows are all read from it.
        items = catalog.getBundles().getBundles();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids come from the item's hash code, so they are only as distinct as those hash codes.
        return getItem(position).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppViewHolder holder;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(LayoutIds.appviewer_app_selection_list_item, parent, false);
            holder = new AppViewHolder();
            holder.titleView = (TextView) view.findViewById(ViewIds.appviewer_app_selection_list_item_title);
            holder.captionView = (TextView) view.findViewById(ViewIds.appviewer_app_selection_list_item_caption);
            holder.iconView = (ImageView) view.findViewById(ViewIds.appviewer_app_selection_list_item_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppViewHolder) view.getTag();
        }
        BundleInfo item = items.get(position);
        String bundleName = item.getBundleName();
        String target = item.getTarget();
        String bundleId = item.getBundleId();
        // The icon is cleared first, so a recycled row does not show the previous item's poster
        // while the new one loads.
        holder.iconView.setImageBitmap(null);
        holder.titleView.setText(String.format("%s for %s", new Object[]{bundleName, target}));
        holder.captionView.setText(bundleId);
        // The tag is set before the load starts, so the holder's callback compares against this
        // item and not the row's previous one.
        holder.titleView.setTag(item);
        String posterUrl = item.getPosterUrl();
        // Rows whose poster URL is null or empty keep the cleared icon.
        if (!TextUtils.isEmpty(posterUrl)) imageLoader.getBitmapAsync(posterUrl, holder);
        return view;
    }
}
