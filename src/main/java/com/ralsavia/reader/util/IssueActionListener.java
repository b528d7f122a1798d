/*
 * Callback for an issue authorization result: authorized with its ids, or not authorized.
 */
package com.ralsavia.reader.util;

import android.content.Context;

public interface IssueActionListener {
    public void onAuthorized(Context context, String pubId, String issueId, int qboId);

    public void onNotAuthorized(Context context, String pubId);
}
