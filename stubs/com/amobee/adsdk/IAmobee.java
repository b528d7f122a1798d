// Stand-in for the Amobee Ad SDK's banner listener (com.amobee.adsdk, not served by any registry here).
// The project's callers do not show the SDK's listener names; this one carries the only answer the
// stand-in gives: no ad for the placeholder.
package com.amobee.adsdk;

public interface IAmobee {

    void amobeeOnAdFailed();
}
