/*
 * Contract for storing and restoring a page's strokes by page index: saveStrokes stores a list for
 * one page, and loadStrokes reads that page's strokes and hands them to the given PageView instead
 * of returning them.
 */
package com.ralsavia.reader.stroke.persistence;

import com.ralsavia.reader.stroke.Stroke;
import com.ralsavia.reader.view.PageView;

import java.util.List;

public interface StrokePersistence {
	//=====================================================================================
	// void saveStrokes(List<Stroke> strokes, int pageIndex)
	//=====================================================================================
	void saveStrokes(List<Stroke> strokes, int pageIndex);

	//=====================================================================================
	// void loadStrokes(int pageIndex, PageView pageView)
	//=====================================================================================
	void loadStrokes(int pageIndex, PageView pageView);
}
