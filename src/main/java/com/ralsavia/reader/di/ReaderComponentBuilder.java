/*
 * Gathers the modules ReaderComponentImpl reads: an AppModule the caller must supply and a
 * FolioModule that falls back to a default.
 */
package com.ralsavia.reader.di;

public final class ReaderComponentBuilder {

    AppModule appModule;
    FolioModule serviceModule;

    ReaderComponentBuilder() {
    }

    public ReaderComponentBuilder setAppModule(AppModule appModule) {
        if (appModule == null)
            throw new NullPointerException("pPApplicationModule");
        this.appModule = appModule;
        return this;
    }

    public ReaderComponent build() {
        if (appModule == null)
            throw new IllegalStateException("pPApplicationModule must be set");
        // This builder has no setter for serviceModule, so unless package code assigns the field
        // directly, build uses a new FolioModule.
        if (serviceModule == null)
            serviceModule = new FolioModule();
        return new ReaderComponentImpl(this);
    }
}
