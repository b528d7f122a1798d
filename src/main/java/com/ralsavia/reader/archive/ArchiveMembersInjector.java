package com.ralsavia.reader.archive;

import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavia.reader.cache.CacheListener;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for LocalIssuesArchive. It fills the SQLiteOpenHelper fields through the
 * parent injector, then sets issueStore from the provider.
 */
public final class ArchiveMembersInjector implements MembersInjector<LocalIssuesArchive> {

	private final MembersInjector<SQLiteOpenHelper> sqlHelperProvider;
	private final Provider<CacheListener> settingsProvider;

	public ArchiveMembersInjector(MembersInjector<SQLiteOpenHelper> sqlHelperProvider, Provider<CacheListener> settingsProvider) {
		// Assertions fire only when enabled, so a null can still get through here and fail later
		// in injectMembers.
		assert sqlHelperProvider != null;

		this.sqlHelperProvider = sqlHelperProvider;
		assert settingsProvider != null;

		this.settingsProvider = settingsProvider;
	}

	@Override
	public void injectMembers(LocalIssuesArchive instance) {
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Parent fields are injected first, and issueStore is set last.
			this.sqlHelperProvider.injectMembers(instance);
			instance.issueStore = this.settingsProvider.get();
		}
	}

	public static MembersInjector<LocalIssuesArchive> create(MembersInjector<SQLiteOpenHelper> sqlHelperProvider, Provider<CacheListener> settingsProvider) {
		return new ArchiveMembersInjector(sqlHelperProvider, settingsProvider);
	}
}
