package com.ralsavia.data.model;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

/**
 * Holds the project configuration; the project id read from the data
 * can be overridden with {@link #setProjectId(String)}.
 */
public class ProjectConfig extends JsonDataObject<ProjectConfig> {

    private String projectId;

    private String secret;

    public void setProjectId(String projectId){
        this.projectId = projectId;
    }

    public String getProjectId() {
        // A set, non-empty id takes precedence; a null or empty one falls back to the "projectId"
        // value in the data.
        return TextUtils.isEmpty(projectId) ? getString("projectId") : projectId;
    }

    public void setSecret(String secret){
        this.secret = secret;
    }
}
