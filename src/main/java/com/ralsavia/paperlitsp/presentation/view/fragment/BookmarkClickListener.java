package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.ralsavia.reader.favorites.Favorite;

import java.util.List;

class BookmarkClickListener implements View.OnClickListener {
    final BookmarkItemFactory factory;

    final Favorite item;

    BookmarkClickListener(BookmarkItemFactory factory, Favorite item) {
        this.factory = factory;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (factory.fragment.itemSelectedListener != null) {
            String itemUniqueId = item.getUniqueId();
            // The unique id is read as URI path segments: seoname/issueId/page or
            // seoname/issueId/page/sectionId (Favorite.buildUniqueId). For example, /abc/42/7 gives
            // section "none" and page 7, and /abc/42/007/s1 gives section s1 and page 7. Fewer than
            // three segments, or a non-numeric page, throws.
            Uri uri = Uri.parse(itemUniqueId);
            final String seoname;
            final String issueId;
            final int pageNum;
            final String sectionId;

            List<String> segments = uri.getPathSegments();
            final int size = segments.size();
            seoname = segments.get(0);
            issueId = segments.get(1);
            if (size == 3) {
                sectionId = "none";
                pageNum = Integer.parseInt(segments.get(2));
            } else {
                sectionId = segments.get(3);
                pageNum = Integer.parseInt(segments.get(2));
            }

            // Only seoname, issue, section and page are passed; the other string arguments are
            // empty.
            factory.fragment.readerLauncher.openReader((Activity) factory.fragment.getActivity(),
                    seoname, issueId, "", "", sectionId, "", pageNum, "");
        }
    }
}
