/*
 * Supplies ReaderLauncherImpl for dependency injection from a stateless enum singleton; each get
 * builds a new launcher.
 */
package com.ralsavia.paperlitsp.core.launcher;

import dagger.internal.Factory;

public enum ReaderLauncherFactory implements Factory<ReaderLauncherImpl> {
    INSTANCE;

    @Override
    public ReaderLauncherImpl get() {
        return createLauncher();
    }

    public ReaderLauncherImpl createLauncher() {
        return new ReaderLauncherImpl();
    }

    public static Factory<ReaderLauncherImpl> create() {
        return INSTANCE;
    }

}
