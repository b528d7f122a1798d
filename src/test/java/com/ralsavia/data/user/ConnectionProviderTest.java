/*
 * Feeds the ConnectionProvider singleton an account list in the platform's JSON form, whose single
 * item has a Google OAuth type. It checks the parsed account and that reset empties the account's
 * id.
 */
package com.ralsavia.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionProviderTest {

    @Test
    public void aGoogleAccountFromThePlatformIsRecognisedAndResetClearsItsId() {
        ConnectionProvider accounts = ConnectionProvider.getInstance(RuntimeEnvironment.getApplication());

        accounts.parse("{\"items\":[{\"appAccountId\":\"7\",\"ralsaviaId\":\"r-42\",\"type\":\"oauth2\\/google\"}]}");
        assertTrue(accounts.getAccount().isGoogleOAuth());
        assertEquals("r-42", accounts.getAccount().getRalsaviaId());

        accounts.reset();
        // After reset an account is still returned, but its id reads as an empty string rather
        // than null.
        assertFalse(accounts.getAccount().hasRalsaviaId());
        assertEquals("", accounts.getAccount().getRalsaviaId());
    }
}
