/*
 * Holds the issues built from a JSON document's "items" array, each one given the display metrics
 * and display mode passed to the constructor. parse keeps only issues that report assets and then
 * stores the raw text in the base class. getIssue, getCount and findIssue read the built list, and
 * addAll merges in another list's issues.
 */
package com.ralsavia.data.user;

import android.util.DisplayMetrics;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueList extends JsonDataObject {

    private List<Issue> issues;
    private final DisplayMetrics displayMetrics;
    private final DisplayMode settings;


    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    /**
     * issues starts empty and parse appends to it, so calling parse twice on one instance adds the
     * second document's issues after the first.
     */
    public IssueList(DisplayMetrics displayMetrics, DisplayMode settings) {
        issues = new ArrayList<Issue>();
        this.displayMetrics = displayMetrics;
        this.settings = settings;
    }

    /**
     * A JSONException is logged and ends the loop, keeping the issues added before it. The raw
     * data is stored in the base class afterwards either way.
     */
    public IssueList parse(String data) {
        try {
            JSONObject wrapper = new JSONObject(data);
            JSONArray json = wrapper.getJSONArray("items");
            for (int i = 0; i < json.length(); i++) {
                String jsonString = json.getJSONObject(i).toString();
                Issue issue = new Issue(this.displayMetrics, this.settings);
                issue = issue.parse(jsonString);
                if (issue.hasAssets()) {
                    issues.add(issue);
                }
            }
        } catch (JSONException e) {
            Logger.error("Error parsing the issue list");
        }
        return (IssueList) super.setData(data);
    }

    public Issue getIssue(int position) {
        return issues.get(position);
    }

    public int getCount() {
        return issues.size();
    }

    // Falls back to the first issue when no issue has the given id.
    public Issue findIssue(String uniqueId) {
        // issues.get(0) runs before the search, so the list must hold at least one issue, and
        // uniqueId must be non-null for the equals call.
        Issue lastIssue = issues.get(0);
        for(Issue issue : issues) {
            if (uniqueId.equals(issue.getIssueId())) {
                lastIssue = issue;
                break;
            }
        }
        return lastIssue;
    }

    /**
     * Lists are equal when they are the same class and their issue lists are equal element by
     * element under each Issue's equals. The raw data and display settings are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        IssueList list = (IssueList) obj;
        return issues.equals(list.issues);
    }

    /**
     * Appends the other list's issues after this list's own; the other list's raw data and display
     * settings are not taken over.
     */
    public void addAll(IssueList mergingIssueList) {
        issues.addAll(mergingIssueList.issues);
    }
}
