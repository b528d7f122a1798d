/*
 * Enum singleton Dagger factory: newInstance() returns INSTANCE, and each get() or create()
 * returns a new TocMapper.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import dagger.internal.Factory;

public enum TocMapperFactory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return create();
    }

    public TocMapper create() {
        return new TocMapper();
    }

    public static Factory<TocMapper> newInstance() {
        return INSTANCE;
    }
}
