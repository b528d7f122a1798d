/*
 * Runnable handed to the loader page client; it destroys the loader web view and clears the
 * cache's reference to it.
 */
package com.ralsavia.reader.advertising.cache;

class LoaderCallbackTask implements Runnable {

  final LoaderTask task;

  LoaderCallbackTask(LoaderTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.cache.destroyWebView(this.task.cache.loaderView);
    // Clearing the field keeps loadLoaderPage from destroying the same view a second time.
    this.task.cache.loaderView = null;
  }
}
