/*
 * Generic one-method callback that receives a single result of the given type.
 */
package com.ralsavia.reader.config;

public interface Callback<TypeOfObject> {
    void onResult(TypeOfObject item);
}
