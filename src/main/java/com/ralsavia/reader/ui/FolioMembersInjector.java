/*
 * Dagger members injector that sets ReaderPresenter.tocFragment from a SidePanel provider; create
 * is a static factory for it. updateToc needs this done before refreshUi runs.
 */
package com.ralsavia.reader.ui;

import com.ralsavia.reader.fragment.SidePanel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolioMembersInjector implements MembersInjector<ReaderPresenter> {
  private final Provider<SidePanel> tocFragmentProvider;

  public FolioMembersInjector(Provider<SidePanel> tocFragmentProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert tocFragmentProvider != null;
    this.tocFragmentProvider = tocFragmentProvider;
  }

  @Override
  public void injectMembers(ReaderPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each injection calls get once and overwrites any earlier TOC panel.
    instance.tocFragment = tocFragmentProvider.get();
  }

  public static MembersInjector<ReaderPresenter> create(Provider<SidePanel> tocFragmentProvider) {    
    return new FolioMembersInjector(tocFragmentProvider);
  }
}
