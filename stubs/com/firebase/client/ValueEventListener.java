// Stand-in for com.firebase.client.ValueEventListener (Firebase legacy client 2.x; its realtime server
// cannot be had here): told the value at a location each time it changes.
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
