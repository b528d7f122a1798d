package com.ralsavia.reader.util;

/**
 * Enum singleton; both get() and create() return a new ContentUpdater on every call.
 */
public enum CheckerFactory implements dagger.internal.Factory<ContentUpdater> {
    INSTANCE;

    @Override
    public ContentUpdater get() {
        return create();
    }

    public ContentUpdater create() {
        return new ContentUpdater();
    }

    public static dagger.internal.Factory<ContentUpdater> getInstance(){
        return INSTANCE;
    }
}
