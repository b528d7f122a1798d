/*
 * Receives the raw value of a watched Firebase snapshot.
 */
package com.ralsavia.reader.service.firebase;

public interface FirebaseValueCallback {
    public void onValue(Object value);
}
