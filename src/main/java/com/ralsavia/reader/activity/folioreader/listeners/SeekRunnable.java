package com.ralsavia.reader.activity.folioreader.listeners;

//	Performs the delayed seek to the scheduled position on the UI thread.
class SeekRunnable implements Runnable {
    final SeekTimerTask task;
    
    SeekRunnable( SeekTimerTask task ) {
        this.task = task;
    }

    @Override
    public void run () {
        // The position was fixed when the task was scheduled, not read again at run time.
        task.owner.activity.getPageFragment().setIndexEnabled(task.position, false);
    }
}
