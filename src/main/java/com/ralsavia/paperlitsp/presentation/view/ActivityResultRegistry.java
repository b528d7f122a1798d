/*
 * Lets listeners subscribe to and unsubscribe from activity result callbacks.
 */
package com.ralsavia.paperlitsp.presentation.view;

public interface ActivityResultRegistry {

    void register(ActivityResultListener listener);

    void unregister(ActivityResultListener listener);
}
