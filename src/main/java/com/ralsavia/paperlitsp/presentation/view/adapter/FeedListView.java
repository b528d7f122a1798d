package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.model.IssueDetails;

import java.util.Date;
import java.util.List;

/**
 * Vista della lista di copertine dell'edicola.
 */
public interface FeedListView extends LoadingControl {

    /**
     * Imposta la nuova lista di elementi.
     * @param items la lista di elementi
     */
    void setItems(List<IssueDetails> items);

    /**
     * Imposta il listener di selezione elementi.
     * @param listener il listener
     */
    void setItemListener(OnFeedItemSelectedListener listener);



    /**
     * The feed adapter does nothing here.
     */
    void onIssueUpdated(String publicationId, String issueId);

    /**
     * The feed adapter matches issueId against the issue title and publicationId against its
     * description.
     */
    void markIssueRead(String issueId, String publicationId);

    void onDownloadUpdated(Subscription subscription, String reason, Date date);

    /**
     * Same match as markIssueRead, with the other value.
     */
    void markIssueUnread(String issueId, String publicationId);

    void release();
}
