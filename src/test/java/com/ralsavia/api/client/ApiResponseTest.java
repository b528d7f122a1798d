/*
 * Checks that ApiResponse.parse rejects a server error envelope by throwing an ApiException that
 * carries the envelope's error code.
 */
package com.ralsavia.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralsavia.data.user.SubscriptionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    @Test
    public void anErrorEnvelopeThrowsWithTheServerCode() {
        try {
            ApiResponse.parse(new SubscriptionList(),
                    "{\"error\":true,\"errorMessage\":\"expired\",\"errorCode\":\"error.unauthorized\"}");
            // Reached only if parse returns normally, which fails the test.
            fail();
        } catch (ApiException e) {
            // The envelope's errorCode value must come out as UNAUTHORIZED_ERROR.
            assertEquals(ApiResponse.UNAUTHORIZED_ERROR, e.getErrorCode());
        }
    }
}
