/*
 * Supplies the bookmark archive list with its view holders, item layout, click listeners and
 * layout provider. Each is built from the owning PreferencesFragment's injected helpers and its
 * selected template.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.ArchiveItemFactory;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolder;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;

class BookmarkItemFactory implements ArchiveItemFactory {
    final PreferencesFragment fragment;

    BookmarkItemFactory(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, AdapterConfig config) {
        // The template is passed as an int value, so holders created before a template change keep
        // the old one.
        return new SPBookmarkViewHolder(fragment.themeManager, fragment.selectedTemplate, itemView,
                fragment.issueConverter, fragment.styleHelper);
    }

    @Override
    public int getLayoutId() {
        // The layout id depends on both the template and the is_phone resource. getActivity is
        // dereferenced directly, so the fragment must be attached.
        return fragment.styleHelper.resolveMode(fragment.selectedTemplate,
                fragment.getActivity().getResources()
                        .getBoolean(R.bool.is_phone));
    }

    @Override
    public View.OnClickListener createClickListener(RecyclerView.ViewHolder viewHolder, Favorite item) {
        // Each item gets its own listener, bound to this factory and to the clicked Favorite.
        return new BookmarkClickListener(this, item);
    }

    @Override
    public LayoutProvider getLayoutProvider() {
        // A new provider is returned on each call, and it reads the fragment's activity and
        // template only when asked for a layout manager.
        return new BookmarkLayoutProvider(fragment);
    }
}
