// Stand-in for com.google.android.gms.plus.People (play-services-plus, not served by any registry here):
// the type of Plus.PeopleApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

    Person getCurrentPerson(GoogleApiClient client);
}
