package com.ralsavia.reader.web;

/**
 * Receives the lifecycle and page events a web page reports through the bridge, with the view or
 * object that sent them.
 */
public interface PageChangeListener {

    Object onPageEvent(String eventName, Object sender);
}
