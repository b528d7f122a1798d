package com.ralsavia.reader.billing;

/**
 * Base handler for billing response codes.
 */
abstract class ResponseHandler {

    /**
     * Processes a response code.
     *
     * @param responseCode the result code of the request
     */
    protected void onResponse(ResponseCode responseCode) {
        // Do nothing -- subclasses can override this method.
    }
}
