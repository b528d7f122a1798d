package com.ralsavia.paperlitsp.presentation.mapper;

/**
 * Single shared factory, but each create() still returns a fresh PlaceholderModel.
 */
public enum PlaceholderModelFactory implements b.a.a_2 {
    INSTANCE;

    @Override
    public Object b() {
        return create();
    }

    public PlaceholderModel create() {
        return new PlaceholderModel();
    }

    public static b.a.a_2<PlaceholderModel> newInstance() {
        return INSTANCE;
    }
}
