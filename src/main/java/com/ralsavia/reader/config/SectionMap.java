/*
 * Groups annotations into lists keyed by an integer index, creating each list on the first add for
 * that index.
 */
package com.ralsavia.reader.config;

import android.util.SparseArray;

import com.ralsavia.reader.cache.Annotation;

import java.util.ArrayList;
import java.util.List;

public class SectionMap {
	private final SparseArray<List<Annotation>> itemsByIndex = new SparseArray<List<Annotation>>();

    public void add(Annotation key, int index) {
		List<Annotation> items = itemsByIndex.get(index);
		if (items == null) {
			items = new ArrayList<Annotation>();
			itemsByIndex.put(index, items);
		}
		items.add(key);
	}

    /**
     * Returns null for an index never added to, and the stored list itself otherwise.
     */
    public List<Annotation> getItems(int key) {
		return itemsByIndex.get(key);
	}

    public boolean hasItems(int key){
        List<Annotation> items = getItems(key);
        return items != null && !items.isEmpty();
    }

    /**
     * SparseArray keeps keys in ascending order, so an annotation stored under several indexes
     * reports the smallest; -1 means it was not found.
     */
    public int findKey(Annotation item){
        int key = -1;
        for( int i = 0; i < itemsByIndex.size(); i++ ){
            List<Annotation> items = itemsByIndex.valueAt( i );
            if ( items.contains( item ) ){
                key = itemsByIndex.keyAt(i);
                break;
            }
        }
        return key;
    }
}
