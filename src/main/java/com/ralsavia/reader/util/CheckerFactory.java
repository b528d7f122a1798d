package com.ralsavia.reader.util;

/**
 * Enum singleton; both b() and create() return a new ContentUpdater on every call.
 */
public enum CheckerFactory implements b.a.a_2<ContentUpdater> {
    INSTANCE;

    @Override
    public ContentUpdater b() {
        return create();
    }

    public ContentUpdater create() {
        return new ContentUpdater();
    }

    public static b.a.a_2<ContentUpdater> getInstance(){
        return INSTANCE;
    }
}
