/*
 * Dagger members injector for LocalIssuesArchive. It first runs the injector for the
 * SQLiteOpenHelper supertype, then sets the instance's issueStore field from the provider. An
 * instance must therefore exist before injection, and each injection takes a fresh get() from the
 * provider.
 */
package com.ralsavia.reader.archive;

import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavia.reader.cache.CacheListener;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArchiveMembersInjector implements MembersInjector<LocalIssuesArchive> {

	private final MembersInjector<SQLiteOpenHelper> supertypeInjector;
	private final Provider<CacheListener> issueStoreProvider;

	public ArchiveMembersInjector(MembersInjector<SQLiteOpenHelper> supertypeInjector, Provider<CacheListener> issueStoreProvider) {
		// These asserts only run when JVM assertions are enabled, so null arguments are otherwise
		// accepted.
		assert supertypeInjector != null;

		this.supertypeInjector = supertypeInjector;
		assert issueStoreProvider != null;

		this.issueStoreProvider = issueStoreProvider;
	}

	@Override
	public void injectMembers(LocalIssuesArchive instance) {
		// A null instance is rejected before either injection step runs.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			this.supertypeInjector.injectMembers(instance);
			instance.issueStore = this.issueStoreProvider.get();
		}
	}

	public static MembersInjector<LocalIssuesArchive> create(MembersInjector<SQLiteOpenHelper> supertypeInjector, Provider<CacheListener> issueStoreProvider) {
		return new ArchiveMembersInjector(supertypeInjector, issueStoreProvider);
	}
}
