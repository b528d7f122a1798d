/*
 * Dagger members injector for SearchFragment: it first applies the injector of the Fragment base
 * type, then sets searchPresenter from its provider. create is the static factory that builds it
 * from the two collaborators, and injection rejects a null target with a NullPointerException.
 */
package com.ralsavia.reader.fragment;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {

  private final MembersInjector<Fragment> fragmentInjector;
  private final Provider<ContentsClickListener> searchPresenterProvider;

    public SearchFragmentMembersInjector(MembersInjector<Fragment> fragmentInjector, Provider<ContentsClickListener> searchPresenterProvider) {

    	// Asserts run only when assertions are enabled; with them off a null argument is stored
    	// and fails only when injectMembers uses it.
    	assert fragmentInjector != null;
    	this.fragmentInjector = fragmentInjector;
    	assert searchPresenterProvider != null;
    	this.searchPresenterProvider = searchPresenterProvider;
    	
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
      	// The base injector must run first. The presenter is then taken from searchPresenterProvider
      	// again on every call.
      	fragmentInjector.injectMembers(instance);
        // The provider's scope decides whether repeated injections receive the same presenter
        // instance.
        instance.searchPresenter = searchPresenterProvider.get();
    }

    public static MembersInjector<SearchFragment> create(MembersInjector<Fragment> fragmentInjector, Provider<ContentsClickListener> searchPresenterProvider) {
        return new SearchFragmentMembersInjector(fragmentInjector, searchPresenterProvider);
    	
    }

}
