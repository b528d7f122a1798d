/*
 * Stateless enum singleton Dagger factory; newInstance() returns INSTANCE, and each get() builds a
 * new PublicationListMapper.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import dagger.internal.Factory;

public enum PublicationListMapperFactory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return create();
    }

    public PublicationListMapper create() {
        return new PublicationListMapper();
    }

    public static Factory<PublicationListMapper> newInstance() {
        return INSTANCE;
    }
}
