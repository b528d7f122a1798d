/*
 * Receives the connectivity state that ConnectivityReceiver derives from each broadcast.
 */
package com.ralsavia.reader.receiver;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
