/*
 * Reads an account's id, type and profile fields from its JSON. Name, email, last name and picture
 * come from the nested "profile" object, which is used only when it is neither missing nor a JSON
 * null, and they fall back to "" without it. Equality compares ralsaviaId only.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import org.json.JSONObject;

public class UserProfile extends JsonDataObject {
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

	public UserProfile parse(String data) {
		return (UserProfile) super.setData(data);
	}

    public String getRalsaviaId() {
        return getString("ralsaviaId");
    }

    public String getType() {
        return getString("type");
    }

    private JSONObject getProfile() {
        Object object = getObject("profile");
        JSONObject jsonObject = null;
        if (object != null && !TextUtils.equals("null", object.toString())) {
            jsonObject = (JSONObject) object;
        }
        return jsonObject;
    }

    public String getPicture() {
        JSONObject currentProfile = getProfile();
        String pictureUrl = "";
        if(currentProfile != null){
            // Unlike the other profile getters, a JSON null picture comes back as the text "null".
            pictureUrl = currentProfile.optString("picture");
        }
        return pictureUrl;
    }

    public String getName() {
        JSONObject currentProfile = getProfile();
        String name = "";
        if(currentProfile != null){
            // A JSON null name reads as the text "null" through optString, so it is mapped to "".
            // The same holds for email and last name below.
            name = !TextUtils.equals("null", currentProfile.optString("name"))? currentProfile.optString("name"):"";
        }
        return name;
    }

    public String getEmail() {
        JSONObject currentProfile = getProfile();
        String email = "";
        if(currentProfile != null){
            email = !TextUtils.equals("null", currentProfile.optString("email")) ? currentProfile.optString("email"):"";
        }
        return email;
    }

    public String getLastName() {
        JSONObject currentProfile = getProfile();
        String lastName = "";
        if(currentProfile != null){
            lastName = !TextUtils.equals("null", currentProfile.optString("lastName")) ? currentProfile.optString("lastName"):"";
        }
        return lastName;
    }
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if(object == this){
			isEqual = true;
		}else if(object == null || object.getClass() != this.getClass()){
			isEqual = false;
		}else {
			UserProfile favAppAccount = (UserProfile) object;
			// Profiles are equal when their ralsaviaId values match, including both being null.
			isEqual = TextUtils.equals(this.getRalsaviaId(), favAppAccount.getRalsaviaId());
		}

		return isEqual;
	}

    public boolean isGoogleOAuth() {
        // The type is compared ignoring case, so "OAuth2/Google" also counts, and a null type
        // gives false.
        return "oauth2/google".equalsIgnoreCase(getType());
    }

    public boolean hasRalsaviaId() {
        // Null and "" both report no id, so a blank account such as the one
        // ConnectionProvider.reset writes returns false.
        return getRalsaviaId() != null && !TextUtils.isEmpty(getRalsaviaId());
    }
}
