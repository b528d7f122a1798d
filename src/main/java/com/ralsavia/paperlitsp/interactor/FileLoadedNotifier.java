/*
 * Posted by FileReadInteractor after parsing succeeds; passes the TableOfContents built on the
 * storage thread to the view's onPublicationLoaded on the main thread.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.reader.cache.TableOfContents;

class FileLoadedNotifier implements Runnable {

    final TableOfContents model;
    final FileReadInteractor owner;

    FileLoadedNotifier(FileReadInteractor parent, TableOfContents toc) {
        owner = parent;
        model = toc;
    }

    @Override
    public void run() {
        owner.callback.onPublicationLoaded(model);
    }
}
