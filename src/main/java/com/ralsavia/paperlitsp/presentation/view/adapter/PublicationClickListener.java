/*
 * Callback that receives the id and name of a chosen publication tag.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

public interface PublicationClickListener {

  public void onTagSelected(String id, String name);
}
