package com.ralsavia.reader.util;

/**
 * A callback that should be used to notify when we finished a specific iteration task
 * 
 */
public class IterationCallback {
    
    final IterativeTask parent;

    public IterationCallback(IterativeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Let the TaskIterator know we are ready to go ahead with next iteration
     */
    public void proceed() {
    	this.parent.completedCount = -1;
        this.parent.advance();
    }
    
}
