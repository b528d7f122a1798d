/*
 * Receives either landscape or portrait from OrientationReceiver, as Configuration constants.
 */
package com.ralsavia.reader.receiver;

public interface OrientationListener {
    void onOrientationChanged(int orientation);
}
