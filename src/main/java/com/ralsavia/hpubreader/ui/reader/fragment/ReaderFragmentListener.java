/*
 * Host notifications that BaseReaderFragment sends on attach and on destroy.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

public interface ReaderFragmentListener {
    void onFragmentAttached();
    void onFragmentDetached();
}
