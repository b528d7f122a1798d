/*
 * Collects modules for an HpubComponentImpl. setAppModule must be called before build, and the
 * other two modules get default instances if they are unset.
 */
package com.ralsavia.paperlitsp.di;

public final class HpubComponentBuilder {

	AppModule appModule;
	private ModelModule extraModule;
	ViewModule helperModule;

	HpubComponentBuilder() {
	}

	/**
	 * Returns a new {@link HpubComponentImpl} built from the provided
	 * module.
	 */
	public HpubComponent build() {

		// Throws IllegalStateException when setAppModule was never called; the message refers to
		// the module as sPApplicationModule.
		if (appModule == null) {
			throw new IllegalStateException("sPApplicationModule must be set");
		}
		// The defaults are written into this builder, which build then passes to the component
		// constructor.
		if (helperModule == null) {
			helperModule = new ViewModule();
		}
		if (extraModule == null) {
			extraModule = new ModelModule();
		}
		return new HpubComponentImpl(this);
	}

	/**
	 * Sets the application module.
	 */
	public HpubComponentBuilder setAppModule(AppModule appModule) {
		if (appModule == null) {
			throw new NullPointerException("sPApplicationModule");
		}
		this.appModule = appModule;
		return this;
	}

}
