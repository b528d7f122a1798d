/*
 * Maps the duration and size parameter keys to Google Analytics custom metric indexes 1 and 2.
 */
package com.ralsavia.reader.analytics.tracker;

import java.util.HashMap;

final class FloatParamIndexMap extends HashMap<String, Integer>
{
    FloatParamIndexMap() {
        this.put(AnalyticsTracker.DURATION_MS, 1);
        this.put(AnalyticsTracker.SIZE_BYTES, 2);
    }
}
