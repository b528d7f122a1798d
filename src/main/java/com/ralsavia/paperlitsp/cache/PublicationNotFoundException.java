package com.ralsavia.paperlitsp.cache;

/**
 * Thrown when a publication id cannot be resolved against the app's publication list.
 */
public class PublicationNotFoundException extends Exception {

    public PublicationNotFoundException(String message) {
        super(message);
    }
}
