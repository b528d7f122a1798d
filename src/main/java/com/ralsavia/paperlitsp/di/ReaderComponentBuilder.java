/*
 * Collects modules for the reader component. setAppModule is required, and the other two modules
 * get default instances if unset. build returns an AppComponentImpl typed as ReaderComponent.
 */
package com.ralsavia.paperlitsp.di;

public final class ReaderComponentBuilder {

	AppModule appModule;
	ModelModule extraModule;
	ViewModule helperModule;

	ReaderComponentBuilder() {
	}

	/**
	 * Returns a new {@link ReaderComponent} built from the provided
	 * module.
	 */
	public ReaderComponent build() {

		// A missing appModule throws IllegalStateException here, while setAppModule already
		// rejects null with NullPointerException.
		if (appModule == null) {
			throw new IllegalStateException("sPApplicationModule must be set");
		}
		if (helperModule == null) {
			helperModule = new ViewModule();
		}
		if (extraModule == null) {
			extraModule = new ModelModule();
		}
		return new AppComponentImpl(this);
	}

	/**
	 * Sets the application module.
	 */
	public ReaderComponentBuilder setAppModule(AppModule appModule) {
		if (appModule == null) {
			throw new NullPointerException("sPApplicationModule");
		}
		this.appModule = appModule;
		return this;
	}

}
