/*
 * Callback that receives the TocElement whose row the user tapped.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.model.TocElement;

public interface TocAdapterListener {

  public void onTocElementClicked(TocElement element);
}
