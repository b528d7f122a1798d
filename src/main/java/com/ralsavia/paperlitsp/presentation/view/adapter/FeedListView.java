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
    void onIssueUpdated(String arg1, String arg2);

    /**
     * The feed adapter matches arg1 against the issue title and arg2 against its description.
     */
    void markIssueRead(String arg1, String arg2);

    void onDownloadUpdated(Subscription arg1, String arg2, Date arg3);

    /**
     * Same match as markIssueRead, with the other value.
     */
    void markIssueUnread(String arg1, String arg2);

    void release();
}
