package com.ralsavia.paperlitsp.presentation.mapper;

/**
 * As an enum singleton, newInstance always returns the same factory, while create() builds a new
 * mapper.
 */
public enum PublicationListMapperFactory implements b.a.a_2 {
    INSTANCE;

    @Override
    public Object b() {
        return create();
    }

    public PublicationListMapper create() {
        return new PublicationListMapper();
    }

    public static b.a.a_2<PublicationListMapper> newInstance() {
        return INSTANCE;
    }
}
