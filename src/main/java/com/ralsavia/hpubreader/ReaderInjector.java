package com.ralsavia.hpubreader;

import com.ralsavia.hpubreader.core.ui.activity.ReaderActivity;

/**
 * Forwards inject calls of the HPUB reader to the {@link HpubBaseComponent} set as component.
 */
public class ReaderInjector {

    private static HpubBaseComponent component;

    public static void setComponent(HpubBaseComponent c) {
        component = c;
    }

    public static void inject(ReaderActivity activity) {
        component.injectMembers(activity);
    }
}
