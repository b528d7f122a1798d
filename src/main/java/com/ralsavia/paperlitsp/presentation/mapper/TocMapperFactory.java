package com.ralsavia.paperlitsp.presentation.mapper;

/**
 * Single shared factory, but each create() returns a new TocMapper.
 */
public enum TocMapperFactory implements b.a.a_2 {
    INSTANCE;

    @Override
    public Object b() {
        return create();
    }

    public TocMapper create() {
        return new TocMapper();
    }

    public static b.a.a_2<TocMapper> newInstance() {
        return INSTANCE;
    }
}
