// Stand-in for com.google.android.gms.plus.model.people.Person (play-services-plus, not served by any
// registry here): the signed-in user's name and picture.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {

        String getUrl();
    }
}
