// Stand-in for com.android.debug.hv.ViewServer (the HierarchyViewer view server, not served by any registry
// here): one per application; it keeps the windows of the activities added to it and the focused one.
// It opens no socket, as no HierarchyViewer connects here.
package com.android.debug.hv;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewServer {

    private static ViewServer server;

    private final Map<View, String> windows = new HashMap<View, String>();
    private View focusedWindow;

    private ViewServer() {
    }

    public static synchronized ViewServer get(Context context) {
        if (server == null) {
            server = new ViewServer();
        }
        return server;
    }

    public synchronized void addWindow(Activity activity) {
        windows.put(activity.getWindow().getDecorView(), String.valueOf(activity.getTitle()));
    }

    public synchronized void removeWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        windows.remove(view);
        if (focusedWindow == view) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity.getWindow().getDecorView();
    }
}
