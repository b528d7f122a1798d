/*
 * Copies each publication's id and name, in index order, into a PublicationModelList; every other
 * publication field is dropped.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import com.ralsavia.data.user.Publication;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;

public class PublicationListMapper {
    public PublicationModelList toPublicationList(PublicationList data) {
        PublicationModelList list = new PublicationModelList();
        // data must be non-null; a count of zero yields an empty list.
        for (int i = 0; i < data.getCount(); i++) {
            Publication publication = data.getPublication(i);
            list.add(new PublicationModel(publication.getPublicationId(), publication.getPublicationName()));
        }
        return list;
    }
}
