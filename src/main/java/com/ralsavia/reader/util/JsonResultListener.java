package com.ralsavia.reader.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a callback from asynchronous requests to json services
 */
public interface JsonResultListener {

    /**
     * Called every time the service returns a regular String message
     * @param message the message returned from the service
     */
    public void onMessage(String message);

    /**
     * Called when the json message has a JsonArray like root element
     * @param jsonArray {@link org.json.JSONArray} representation of the message retrieved from the service
     */
    public void onArray(JSONArray jsonArray);

    /**
     * Called when the json message has a JsonObject like root element
     * @param jsonObject {@link org.json.JSONObject} representation of the message retrieved from the service
     */
    public void onObject(JSONObject jsonObject);

    /**
     * Called when the request has failed
     * @param message the message associated to the failure
     */
    public void onFailure(String message);

    /**
     * Called when the request has failed with a json object describing the failure
     * @param jsonObject {@link org.json.JSONObject} describing the failure
     */
    public void onFailureObject(JSONObject jsonObject);

}
