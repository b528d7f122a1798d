/*
 * Orders annotations by ascending page number through a raw Comparator.
 */
package com.ralsavia.reader.view;

import com.ralsavia.reader.cache.Annotation;

import java.util.Comparator;

public class PositionComparator implements Comparator {    
    final PageView pageView;
    
    public PositionComparator(PageView pageView){
        this.pageView = pageView;
    }
    
    @Override
    public int compare(Object element1, Object element2) {
        // Both arguments must be Annotation instances, or the casts throw ClassCastException.
        return compareIndex((Annotation)element1, (Annotation)element2);
    }
    
    public int compareIndex(Annotation first, Annotation second) {
        // The result is negative when first is on an earlier page. For example, pages 3 and 5 give
        // -2, and two annotations on the same page compare equal.
        return first.getPageNumber()-second.getPageNumber();
    }
}
