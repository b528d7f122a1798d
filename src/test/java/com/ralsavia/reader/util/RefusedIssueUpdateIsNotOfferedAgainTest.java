package com.ralsavia.reader.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RefusedIssueUpdateIsNotOfferedAgainTest {

    @Test
    public void onlyANewVersionTheUserHasNotRefusedIsOffered() {
        ContentUpdater updater = new ContentUpdater();

        assertTrue(updater.hasChanged("v3", "v2", ""));
        assertFalse(updater.hasChanged("v3", "v2", "v3"));
        assertFalse(updater.hasChanged("v2", "v2", ""));
    }
}
