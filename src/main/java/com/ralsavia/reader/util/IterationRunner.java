/*
 * Runs one iteration of an IterativeTask on an AsyncTask background thread. It passes the task's
 * current iteration index and a fresh IterationCallback, through which the iteration can start the
 * next advance.
 */
package com.ralsavia.reader.util;

import android.os.AsyncTask;

import com.ralsavia.reader.util.debug.Logger;

class IterationRunner extends AsyncTask<Void, Void, Void> {

    final IterativeTask parent;
    
    IterationRunner(IterativeTask parent) {
        this.parent = parent;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        Logger.debug("TaskIterator - Iteration number : " + parent.iteration);
        parent.runIteration(parent.iteration, new IterationCallback(parent));
        return null;
    }
}
