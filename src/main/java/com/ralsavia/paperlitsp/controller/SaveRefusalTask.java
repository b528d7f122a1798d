/*
 * Carries a publicationId/issueId key and an updated date to IssueUpdateChecker.saveRefusal, so
 * that call can be posted through mainThreadRunner.
 */
package com.ralsavia.paperlitsp.controller;

class SaveRefusalTask implements Runnable {
    final IssueUpdateChecker owner;
    final String key;
    final String value;

    SaveRefusalTask(IssueUpdateChecker owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        owner.saveRefusal(key, value);
    }
};
