/*
 * Dagger members injector for BookmarksFragment: injectMembers runs the Fragment supertype
 * injector first, then sets bookmarkItemClickListener from its provider; create simply calls the
 * constructor.
 */
package com.ralsavia.reader.fragment;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookmarksFragmentInjector implements MembersInjector<BookmarksFragment> {
	private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<ContentsClickListener> bookmarkItemClickListenerProvider;

	public BookmarksFragmentInjector(
        MembersInjector<Fragment> supertypeInjector,
        Provider<ContentsClickListener> bookmarkItemClickListenerProvider) {
		// These are Java assert statements, so the null checks run only when assertions are
		// enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert bookmarkItemClickListenerProvider != null;
		this.bookmarkItemClickListenerProvider = bookmarkItemClickListenerProvider;
	}

	/*
	 * (non-Javadoc)
	 * @see dagger.MembersInjector#injectMembers(T$)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void injectMembers(BookmarksFragment instance) {
		// A null target fails with an explicit message before either injector runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Calls get() on each injection, so whether fragments share one listener depends on the
		// provider.
		instance.bookmarkItemClickListener = bookmarkItemClickListenerProvider.get();
	}

	public static MembersInjector<BookmarksFragment> create(
        MembersInjector<Fragment> supertypeInjector,
        Provider<ContentsClickListener> bookmarkItemClickListenerProvider) 
    {
		return new BookmarksFragmentInjector(supertypeInjector, bookmarkItemClickListenerProvider);
	}
}
