/*
 * Builds Publication objects from a JSON document's "items" array and answers lookups on them by
 * position or id. The first publication is treated apart from the rest: getFirstPublicationId
 * returns its id, and getOtherPublicationIds returns the ids of the others in order.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicationList extends JsonDataObject {

    private List<Publication> publications = new ArrayList<>();

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    /**
     * The raw data is stored before the items are read, and the method returns this directly. A
     * JSONException is printed and ends the loop, keeping the publications added before it.
     */
    public PublicationList parse(String json) {
        super.setData(json);
        try {
            JSONObject wrapper = new JSONObject(json);
            JSONArray wrapperJson = wrapper.getJSONArray("items");
            for (int i = 0; i < wrapperJson.length(); i++) {
                String jsonString = wrapperJson.getJSONObject(i).toString();
                Publication publication = new Publication().setData(jsonString);
                publications.add(publication);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns an empty string when there are no publications.
     */
    public String getFirstPublicationId() {
        String firsPublicationId = "";
        if (!publications.isEmpty()) {
            Publication publication = publications.get(0);
            firsPublicationId = publication.getPublicationId();
        }
        return firsPublicationId;
    }

    /**
     * For publications with ids A, B and C this returns [B, C]; with one publication or none it
     * returns an empty list.
     */
    public List<String> getOtherPublicationIds() {
        List<String> publicationIds = new ArrayList<>();
        if (publications.size() > 1) {
            for (int i = 1; i < publications.size(); i++) {
                Publication publication = publications.get(i);
                String publicationId = publication.getPublicationId();
                publicationIds.add(publicationId);
            }
        }
        return publicationIds;
    }

    public Publication getPublication(int position) {
        return publications.get(position);
    }

    public int getCount() {
        return publications.size();
    }

    /**
     * Returns the position of the first publication whose id equals id, or -1 when none does.
     * indexOf finds that same element again, so the result is its index.
     */
    public int indexOfPublication(String id) {
        int index = -1;
        for(Publication publication : publications) {
            if (publication.getPublicationId().equals(id)) {
                index = publications.indexOf(publication);
                break;
            }
        }
        return index;
    }
}
