package com.ralsavia.reader.fragment;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;

/**
 * Runs the base fragment injection, then fills searchPresenter.
 */
public final class SearchFragmentMembersInjector implements b.a_2<SearchFragment> {

  private final b.a_2<Fragment> fragmentInjector;
  private final e.a.a_2<ContentsClickListener> readerProvider;

    public SearchFragmentMembersInjector(b.a_2<Fragment> fragmentInjector, e.a.a_2<ContentsClickListener> readerProvider) {

    	// These asserts check only when assertions are enabled. Otherwise a null argument is
    	// stored without error.
    	assert fragmentInjector != null;
    	this.fragmentInjector = fragmentInjector;
    	assert readerProvider != null;
    	this.readerProvider = readerProvider;
    	
    }

    @Override
    public void a(SearchFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
      	// The base injector must run first. The presenter is then taken from readerProvider again
      	// on every call.
      	fragmentInjector.a(instance);
        instance.searchPresenter = readerProvider.b();
    }

    public static b.a_2<SearchFragment> create(b.a_2<Fragment> fragmentInjector, e.a.a_2<ContentsClickListener> readerProvider) {
        return new SearchFragmentMembersInjector(fragmentInjector, readerProvider);
    	
    }

}
