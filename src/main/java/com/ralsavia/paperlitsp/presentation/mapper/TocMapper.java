/*
 * Turns a cached TableOfContents into TocElements in index order, dropping entries that have
 * neither a title nor a description.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import android.text.TextUtils;

import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.reader.cache.TableOfContents;
import com.ralsavia.reader.cache.TocItem;

import java.util.ArrayList;
import java.util.List;

public class TocMapper {
    public List<TocElement> toTocList(TableOfContents data) {
        List<TocElement> elements = new ArrayList<>();
        for (int i = 0; i < data.getCount(); i++) {
            TocItem element = data.getItem(i);
            String subtitle = element.getDescription();
            String title = element.getTitle();
            String credits = element.getCredits();
            String url = element.getUrl();
            String link = element.getLink();
            // TextUtils.isEmpty treats null and "" alike. An entry with an empty title but a
            // description such as "Intro" is kept. An entry where both are null or "" is skipped
            // whatever its credits, URL or link.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
                elements.add(new TocElement(title, subtitle, credits, url, link));
            }
        }
        return elements;
    }
}
