package com.ralsavia.paperlitsp.presentation.view;

import java.util.List;

import com.ralsavia.paperlitsp.model.TocElement;

/**
 * View contract for displaying a list of TocElement items.
 */
public interface ModelListView extends BaseView {

    void showTocElements(List<TocElement> items);
}
