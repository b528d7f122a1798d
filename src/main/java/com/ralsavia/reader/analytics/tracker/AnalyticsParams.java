/*
 * Holds one analytics event: a name, its parameters and a timestamp. The string constructor parses
 * a URL-style query into decoded values and reads a timestamp in TIMESTAMP_FORMAT. buildQuery and
 * formatTimestamp turn them back into strings, and toString joins all three.
 */
package com.ralsavia.reader.analytics.tracker;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsParams {
    
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); //$NON-NLS-1$
    
    private final String eventName;
    private final Calendar timestamp;
    private Map<String, String> params = new HashMap<String, String>();
    
    public AnalyticsParams(String eventName, Map<String, String> params,
            Calendar timestamp) {
        this.eventName = eventName;
        // Keeps the given map itself, not a copy.
        this.params = params;
        this.timestamp = timestamp;
    }
    
    
    public AnalyticsParams(String eventName, String query, String timestamp) {
        this(eventName, parseQuery(query), parseTimestamp(timestamp));
    }
    
    
    private static Calendar parseTimestamp(String timestamp) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(TIMESTAMP_FORMAT.parse(timestamp));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        
        return calendar;
    }

    
    public static Map<String, String> parseQuery(String query)
    {
        // Example: "a=1&b=x%20y&c=k=v" gives a→"1", b→"x y", c→"k=v", since split with limit 2
        // keeps later '=' signs in the value.
        String[] pairs = query.split("&"); //$NON-NLS-1$
        Map<String, String> params = new HashMap<String, String>();
        // Checked after split, because "" splits into one empty element that would otherwise be
        // parsed.
        if (query.length() == 0) {
            return params;
        }
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split("=", 2); //$NON-NLS-1$
            params.put(pair[0], URLDecoder.decode(pair[1]));
        }
        return params;
    }

    
    public String getEventName() {
        return eventName;
    }

    
    public Calendar getTimestamp() {
        return timestamp;
    }
    
    
    public String formatTimestamp() {
        return TIMESTAMP_FORMAT.format(timestamp.getTime());
    }
    
    
    public String buildQuery() {
        
        String query = ""; //$NON-NLS-1$
        // Entries come in HashMap order, so the original parameter order is not kept. Keys are
        // written raw and values URL-encoded, a space becoming '+'.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); 
        Map.Entry<String, String> pair;
        
        // The first pair is written without '&', each later one with it.
        if (iterator.hasNext()) {
            pair = iterator.next();
            query += String.format("%s=%s", pair.getKey(), URLEncoder.encode(String.valueOf(pair.getValue())));  //$NON-NLS-1$
        }
        while (iterator.hasNext()) {
            pair = iterator.next();
            query += String.format("&%s=%s", pair.getKey(), URLEncoder.encode(String.valueOf(pair.getValue())));  //$NON-NLS-1$
        }
        return query;
    }

    
    @Override
    public String toString() {
        // Example shape: [<timestamp>] [<name>] [a=1&b=x+y].
        return String.format("[%s] [%s] [%s]", formatTimestamp(), eventName, buildQuery()); //$NON-NLS-1$
    }
}
