// Stand-in for com.firebase.client.DataSnapshot (Firebase legacy client 2.x; its realtime server cannot be
// had here): the value read at a location, as Firebase gives it (Map, List, String, Long, Double, Boolean
// or null).
package com.firebase.client;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
