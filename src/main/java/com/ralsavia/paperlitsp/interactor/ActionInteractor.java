/*
 * Runnable task that sends four text values and reports through an ActionCallback.
 */
package com.ralsavia.paperlitsp.interactor;

public interface ActionInteractor extends Interactor {
    void execute(String feedbackUrl, String defaultBundle, String feedbackType, String text, ActionCallback callback);
}
