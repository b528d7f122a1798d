/*
 * Queued on the task queue by IssueUpdateChecker.onFinished; running it just calls owner.checkNow.
 */
package com.ralsavia.paperlitsp.controller;

class CheckUpdateTask implements Runnable {

    final IssueUpdateChecker owner;

    CheckUpdateTask(IssueUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.checkNow();
    }
}
