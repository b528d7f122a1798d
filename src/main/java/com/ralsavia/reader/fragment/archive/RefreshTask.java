/*
 * Posted by accept. It refreshes the list only if the fragment still has an activity when it runs.
 */
package com.ralsavia.reader.fragment.archive;

class RefreshTask implements Runnable {

    final ArchiveFragment fragment;

    RefreshTask(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.refreshList();
        }
    }
}
