/*
 * EventFilter that admits every event name and never looks at its argument.
 */
package com.ralsavia.reader.analytics;

public class AllowAllEventFilter implements EventFilter {

    @Override
    public boolean isAllowed(String event) {
        return true;
    }
}
