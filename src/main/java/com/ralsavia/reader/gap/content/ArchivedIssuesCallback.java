/*
 * Turns a list of archived entries into a JSON array of publications, each holding its issues, and
 * hands that array to the listener. Entries are grouped by consecutive runs of the same title: a
 * new publication object is opened whenever an entry's title differs from the previous one, so one
 * publication's entries must be adjacent or it appears more than once. The listener is called once
 * at the end, with an empty array for a null or empty list.
 */
package com.ralsavia.reader.gap.content;

import android.util.Log;

import com.ralsavia.reader.archive.ArchiveCallback;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.JsonResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArchivedIssuesCallback implements ArchiveCallback<ArrayList<PublicationInfo>> {

    final GapArchivedIssuesAction owner;
    final JsonResultListener callback;

    ArchivedIssuesCallback(GapArchivedIssuesAction owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ArrayList<PublicationInfo> archives) {
        JSONArray mJSONArray = new JSONArray();
        JSONArray statesArray = null;
        JSONObject JSONPublicationObject = null;
        PublicationInfo pi;
        // Holds the title of the publication being filled. Each entry's title is compared against
        // it to find where a new group starts.
        String publicationId = "";

        if (archives != null && archives.size() > 0) {
            for (int i = 0; i < archives.size(); i++) {
                pi = archives.get(i);
                try {
                    // Example: titles A, A, B give two publication objects, A with two issues and
                    // B with one, while A, B, A give three.
                    if (!pi.getTitle().equals(publicationId)) {
                        // Si NO coincide el id de la publicación en curso con el de la nueva publicación.
                        // Entonces, cerramos la anterior publicación (añadiéndola al JSONArray) y
                        // creamos objeto vacío
                        if (JSONPublicationObject != null) {
                            mJSONArray.put(JSONPublicationObject);
                        }
                        JSONPublicationObject = new JSONObject();
                        statesArray = new JSONArray();
                        // The issues array is stored in the publication before any issue is added;
                        // later puts on statesArray still appear in the output because the object
                        // holds a reference to that array.
                        JSONPublicationObject.put("issues", statesArray);
                        JSONPublicationObject.put("publicationId", pi.getTitle());
                        JSONPublicationObject.put("publicationName", pi.getDirectory());
                        publicationId = pi.getTitle();
                    }

                    // Each issue maps the entry's path, name and scale to issueName, issueId and
                    // aspectRatio, and repeats the title as its own publicationId.
                    JSONObject issueJSONObject = new JSONObject();
                    issueJSONObject.put("issueName", pi.getPath());
                    issueJSONObject.put("issueId", pi.getName());
                    issueJSONObject.put("aspectRatio", pi.getScale());
                    issueJSONObject.put("publicationId", pi.getTitle());
                    statesArray.put(issueJSONObject);
                } catch (JSONException e) {
                    Log.e("ReaderApp", "PPGapGetArchivedIssues.onArchiveLoaded - JSONException, error parsing data: " + e.getMessage());
                }
            }
            // The last publication is never closed inside the loop, so it is added here after the
            // final entry.
            if (JSONPublicationObject != null) {
                mJSONArray.put(JSONPublicationObject);
            }
        }
        callback.onArray(mJSONArray);
    }
}
