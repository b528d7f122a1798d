package com.ralsavia.paperlitsp.controller;

import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.util.PPUtilities;

import java.util.Date;

public class UpdateRules {

    /**
     * Checks if an auto-update is needed using the values set in the current subscription and the data of the issue that is being rendered.
     */
    public static boolean isUpdateDue(Subscription subscription, IssueDetails issue, Date todayDate) {
        // Returns false for a null issue. The subscription must be non-null whenever the issue
        // isn't.
        boolean updateDue = false;

        if (issue != null) {
            for (String publication : subscription.getPublicationIds()) {
                // Publication ids are matched case-insensitively against the issue description.
                // The result is true if any matching id passes the range check.
                if (publication.equalsIgnoreCase(issue.getDescription())) {
                    int backDays = subscription.getDurationInDays();
                    Date updatingDate = issue.getPublicationDate();

                    updateDue = PPUtilities.isDateInRange(
                            subscription.getBackwardDurationInDays(),
                            todayDate,
                            backDays,
                            updatingDate);

                    if (updateDue) {
                        break;
                    }
                }
            }
        }

        return updateDue;
    }
}
