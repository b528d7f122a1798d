/*
 * Stateless enum singleton Dagger factory. Each get() or create() returns a new PlaceholderModel,
 * while newInstance() returns the shared INSTANCE.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import dagger.internal.Factory;

public enum PlaceholderModelFactory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return create();
    }

    public PlaceholderModel create() {
        return new PlaceholderModel();
    }

    public static Factory<PlaceholderModel> newInstance() {
        return INSTANCE;
    }
}
