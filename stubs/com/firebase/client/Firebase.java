// Stand-in for com.firebase.client.Firebase (Firebase legacy client 2.x). Its realtime server cannot be had
// here, so this client reads the same paths as JSON over HTTP from the platform stand-in: a reference
// GETs <base>/<path>.json, where <base> is the manifest setting com.firebase.client.BASE_URL (meta-data of
// the application) or, without it, the reference URL's own scheme and host. While a location has
// listeners it is read again every few seconds, and each new value is reported to them on the main thread.
package com.firebase.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Firebase {

    private static final String TAG = "Firebase";
    private static final long POLL_MILLIS = 5000;
    private static final Map<String, Location> locations = new HashMap<String, Location>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String baseUrl;

    private final String url;

    public Firebase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void setAndroidContext(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            baseUrl = metaData != null ? metaData.getString("com.firebase.client.BASE_URL") : null;
        } catch (PackageManager.NameNotFoundException e) {
            baseUrl = null;
        }
    }

    public Firebase child(String path) {
        return new Firebase(url + "/" + (path.startsWith("/") ? path.substring(1) : path));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        location().add(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        location().remove(listener);
    }

    private Location location() {
        String requestUrl = requestUrl();
        synchronized (locations) {
            Location location = locations.get(requestUrl);
            if (location == null) {
                location = new Location(requestUrl);
                locations.put(requestUrl, location);
            }
            return location;
        }
    }

    private String requestUrl() {
        String base = baseUrl;
        if (base == null) {
            Uri uri = Uri.parse(url);
            base = uri.getScheme() + "://" + uri.getEncodedAuthority();
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = Uri.parse(url).getEncodedPath();
        return base + (path == null ? "" : path) + ".json";
    }

    /** One watched path: its listeners, the last value read and the thread that reads it. */
    private static final class Location implements Runnable {

        private final String requestUrl;
        private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<ValueEventListener>();
        private String lastJson;
        private Thread reader;

        Location(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        synchronized void add(ValueEventListener listener) {
            listeners.add(listener);
            if (lastJson != null) {
                post(listener, lastJson);
            }
            if (reader == null) {
                reader = new Thread(this, "Firebase " + requestUrl);
                reader.setDaemon(true);
                reader.start();
            }
        }

        synchronized void remove(ValueEventListener listener) {
            listeners.remove(listener);
            if (listeners.isEmpty() && reader != null) {
                reader.interrupt();
                reader = null;
            }
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    read();
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void read() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                try {
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                        cancel(new FirebaseError(-3, "Permission denied: " + requestUrl));
                        return;
                    }
                    if (status != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, requestUrl + " answered " + status);
                        return;
                    }
                    String json = readAll(connection.getInputStream());
                    synchronized (this) {
                        if (json.equals(lastJson)) {
                            return;
                        }
                        lastJson = json;
                        for (ValueEventListener listener : listeners) {
                            post(listener, json);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.w(TAG, "reading " + requestUrl + " failed: " + e.getMessage());
            }
        }

        private void cancel(final FirebaseError error) {
            synchronized (this) {
                for (final ValueEventListener listener : listeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(error);
                        }
                    });
                }
                listeners.clear();
                reader = null;
            }
            Thread.currentThread().interrupt();
        }

        private void post(final ValueEventListener listener, String json) {
            final Object value;
            try {
                value = toValue(new JSONTokener(json).nextValue());
            } catch (JSONException e) {
                Log.w(TAG, requestUrl + " is no JSON: " + e.getMessage());
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onDataChange(new DataSnapshot(value));
                    }
                }
            });
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer) {
            return Long.valueOf((Integer) json);
        }
        return json;
    }
}
