/*
 * Receives on the UI thread, from IssuesPresenterImpl, a first page, an updated merged list, an
 * error result, or a request to clear.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.IssueList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.List;

public interface IssuesView {

    void onIssuesLoaded(String publicationId, IssueList list, List<PublicationInfo> issues);

    void onIssuesUpdated(String publicationId, IssueList list, List<PublicationInfo> issues);

    void onError(KeyProvider errorResult);

    void onCleared();
}
