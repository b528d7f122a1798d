package com.ralsavia.paperlitsp.interactor;

/**
 * Defines a basic interactor interface. Interactors run as tasks on an executor.
 */
public interface Interactor extends Runnable {
}
