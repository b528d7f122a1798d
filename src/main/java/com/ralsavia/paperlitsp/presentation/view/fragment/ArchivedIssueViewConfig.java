/*
 * Supplies the archive adapter with view holders, click listeners, an item count and a layout
 * provider for one position in the ButtonStyleHelper layout. It keeps the fragment, mapper,
 * launcher and layout spec in package-visible fields, which each ArchivedIssueClickListener reads
 * when tapped. The count and the layout factory are fixed at construction, so a different position
 * needs a new config.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPArchivedIssueViewHolder;
import com.ralsavia.reader.fragment.archive.AdapterProvider;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;

public class ArchivedIssueViewConfig implements AdapterProvider {
   int position;
   IssueMapper presenter;
   ArchiveIssueSelectionFragment fragment;
   ReaderLauncher navigator;
   ButtonStyleHelper layoutSpec;
   private ThemeManager dataManager;
   private ArchivedIssueLayoutManagerFactory layoutManagerFactory;
   /**
    * Computed once from resolveMode with the is_phone flag; getCount returns it unchanged.
    */
   private final int columnCount;

   public ArchivedIssueViewConfig(ArchiveIssueSelectionFragment fragment, IssueMapper presenter, ButtonStyleHelper layoutSpec, ReaderLauncher navigator, int position, ThemeManager dataManager) {
      this.fragment = fragment;
      this.presenter = presenter;
      this.navigator = navigator;
      this.layoutSpec = layoutSpec;
      this.position = position;
      this.dataManager = dataManager;
      // The fragment must already be attached, because getActivity() is dereferenced here and
      // again for the layout factory.
      this.columnCount = layoutSpec.resolveMode(position, fragment.getActivity().getResources().getBoolean(R.bool.is_phone));
      this.layoutManagerFactory = new ArchivedIssueLayoutManagerFactory(layoutSpec, position, fragment.getActivity());
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View itemView, AdapterConfig adapterConfig) {
      // Every holder gets the same theme manager, position, mapper and layout spec.
      RecyclerView.ViewHolder itemHolder = new SPArchivedIssueViewHolder(this.dataManager, this.position, itemView, this.presenter, this.layoutSpec);
      return itemHolder;
   }

   @Override
   public int getCount() {
      return this.columnCount;
   }

   @Override
   public View.OnClickListener createClickListener(RecyclerView.ViewHolder holder, ArchiveIssue item) {
      // Only this config and the item go into the listener, which reads the config's fields at tap
      // time.
      return new ArchivedIssueClickListener(this, item);
   }

   @Override
   public LayoutProvider getLayoutProvider() {
      return this.layoutManagerFactory;
   }
}
