/*
 * Binds the tabbed container fragment's views from its layout and routes clicks on the publication
 * selection button to the fragment. inject looks up each view by resource id and assigns the
 * fragment's fields, and reset clears those same fields again. The fragment calls inject from
 * onCreateView and reset from onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class TabbedContainerFragment$$ViewInjector<T extends TabbedContainerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Required views throw with the quoted field description if the id is absent from the inflated
    // layout, so every layout template must contain the tab strip, pager, selection button and its
    // container.
    view = (View) finder.findRequiredView(source, R.id.fragment_tabbed_container_tab_layout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.fragment_tabbed_container_tab_layout, "field 'slidingTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.fragment_tabbed_container_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_tabbed_container_pager, "field 'viewPager'");
    // The description names both the field and the click method because one lookup serves both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.fragment_tabbed_container_publication_selection_button, "field 'publicationSelectionButton' and method 'openPublicationSelectionView'");
    target.publicationSelectionButton = finder.castView(view, R.id.fragment_tabbed_container_publication_selection_button, "field 'publicationSelectionButton'");
    // The listener keeps a strong reference to the fragment until the view is released.
    view.setOnClickListener(
      new PublicationSelectionClickListener(target)
    );
    view = (View) finder.findRequiredView(source, R.id.fragment_tabbed_container_publication_selection_button_container, "field 'publicationSelectionButtonContainer'");
    target.publicationSelectionButtonContainer = finder.castView(view, R.id.fragment_tabbed_container_publication_selection_button_container, "field 'publicationSelectionButtonContainer'");
    // Optional lookups pass a null description and leave the field null when the template omits
    // the view; the fragment null-checks these three fields before use.
    view = finder.findOptionalView(source, R.id.fragment_tabbed_container_tab_bottom_divider, null);
    target.slidingTabBottomDivider = view;
    view = finder.findOptionalView(source, R.id.fragment_tabbed_container_label_container, null);
    target.labelContainer = view;
    view = finder.findOptionalView(source, R.id.native_home_activity_tabbed, null);
    target.nativeHomeActivityTabbed = finder.castView(view, R.id.native_home_activity_tabbed, "field 'nativeHomeActivityTabbed'");
  }

  /**
   * Nulls all seven injected fields, so any use of a view field after the fragment's view is
   * destroyed sees null.
   */
  @Override public void reset(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.publicationSelectionButton = null;
    target.publicationSelectionButtonContainer = null;
    target.slidingTabBottomDivider = null;
    target.labelContainer = null;
    target.nativeHomeActivityTabbed = null;
  }

  /**
   * Forwards every click, whatever view is passed in, to openPublicationSelectionView on the
   * captured fragment.
   */
  public static class PublicationSelectionClickListener<T extends TabbedContainerFragment> implements View.OnClickListener {
    private T target;

    public PublicationSelectionClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(View p0) {
      target.openPublicationSelectionView();
    }
  }
}
