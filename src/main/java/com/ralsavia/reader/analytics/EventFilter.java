/*
 * Predicate over event names; implementations return true to admit an event.
 */
package com.ralsavia.reader.analytics;

public interface EventFilter {
    boolean isAllowed(String event);
}
