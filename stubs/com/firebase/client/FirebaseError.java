// Stand-in for com.firebase.client.FirebaseError (Firebase legacy client 2.x; its realtime server cannot be
// had here): why a location stopped reporting values.
package com.firebase.client;

public class FirebaseError {

    private final int code;
    private final String message;

    FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
