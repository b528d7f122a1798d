package com.ralsavia.hpubreader;

import com.ralsavia.hpubreader.core.ui.activity.ReaderActivity;

/**
 * Injection entry point of the HPUB reader.
 */
public interface HpubBaseComponent {
    void injectMembers(ReaderActivity readerActivity);
}
