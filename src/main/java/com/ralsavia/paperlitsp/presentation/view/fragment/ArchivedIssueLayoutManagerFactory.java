/*
 * Builds the RecyclerView layout manager for the archive list, taking span counts from the
 * ButtonStyleHelper for one fixed position. Phones always get a grid sized by getPageId; tablets
 * use getRowId in landscape and getColumnId otherwise, where -1 switches to a linear list. A new
 * manager is made on each getLayoutManager call, so callers must not expect a shared instance.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.fragment.archive.LayoutProvider;

public class ArchivedIssueLayoutManagerFactory implements LayoutProvider {
   private int position;
   private ButtonStyleHelper layoutSpec;
   private android.support.v4.app.FragmentActivity activity;

   public ArchivedIssueLayoutManagerFactory(ButtonStyleHelper layoutSpec, int position, android.support.v4.app.FragmentActivity activity) {
      this.layoutSpec = layoutSpec;
      this.position = position;
      this.activity = activity;
   }

   /**
    * Nothing to prepare; every decision is made in getLayoutManager.
    */
   @Override
   public void configure() {
   }

   @Override
   public RecyclerView.LayoutManager getLayoutManager() {
      // Stays null when no activity was given, so callers then receive a null manager.
      Object layoutManager = null;
      if(this.activity != null) {
         Resources rs = this.activity.getResources();
         // Read on every call, so each new manager reflects the current orientation.
         int orientation = rs.getConfiguration().orientation;
         if(rs.getBoolean(R.bool.is_phone)) {
            int spanCount = this.layoutSpec.getPageId(this.position);
            layoutManager = new GridLayoutManager(this.activity, spanCount);
         } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int spanCount = this.layoutSpec.getRowId(this.position);
            // A span count of -1 means no grid, and landscape falls back to a vertical list; for
            // example, getRowId returning 3 gives a three-span grid.
            if(spanCount != -1) {
               layoutManager = new GridLayoutManager(this.activity, spanCount);
            } else {
               layoutManager = new LinearLayoutManager(this.activity);
               ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            }
         } else {
            int spanCount = this.layoutSpec.getColumnId(this.position);
            // Portrait mirrors landscape, but its fallback list scrolls horizontally.
            if(spanCount != -1) {
               layoutManager = new GridLayoutManager(this.activity, spanCount);
            } else {
               layoutManager = new LinearLayoutManager(this.activity);
               ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            }
         }
      }

      return (RecyclerView.LayoutManager)layoutManager;
   }

   /**
    * Always 0; no fixed item width is supplied.
    */
   @Override
   public int getItemWidth() {
      return 0;
   }
}
