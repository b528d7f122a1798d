package com.ralsavia.reader.util.debug;

import junit.framework.Assert;

/**
 * A collection of assertion utility methods.
 */
public class Assertions {

	/**
	 * Flag indicating if assertions are enabled or not.
	 */
	private static final boolean ENABLE_ASSERTIONS = false;
	
    /**
     * Indicates whether assertions are enabled.
     */
	public static boolean isAssertionsEnabled() {
		// ENABLE_ASSERTIONS is a compile-time constant, so enabling checks needs a rebuild. While
		// it is false, every method below returns without checking, though callers still evaluate
		// their arguments.
		return ENABLE_ASSERTIONS;
	}
	
    /**
     * Will cause an AssertionFailedError to be thrown if the specified condition
     * is not true
     * 
	 * @param condition Condition to check
     */
	public static void assertTrue(boolean condition) {
		if (isAssertionsEnabled()) {
			// With the flag set, a false condition throws junit's AssertionFailedError.
			Assert.assertTrue("", condition);
		}
    }

    /**
     * Will cause an AssertionFailedError to be thrown if the specified condition
     * is not true
     * 
	 * @param condition Condition to check
	 * @param message The assertion error message to display when the condition
	 * 		  fails.
     */
	public static void assertTrue(boolean condition, String message) {
		if (isAssertionsEnabled()) {
			Assert.assertTrue(message, condition);
		}
    }
	
    /**
     * Will cause an AssertionFailedError to be thrown if the specified object is 
     * null
     * 
	 * @param object Object to check
     */
	public static void assertNotNull(Object object) {
		if (isAssertionsEnabled()) {
			// This overload always reports the same fixed message, whatever object fails.
			Assert.assertNotNull("The object cannot be null", object);
		}
    }

    /**
     * Will cause an AssertionFailedError to be thrown if the specified object is 
     * null
     * 
	 * @param object Object to check
	 * @param message The assertion error message to display when the condition
	 * 		  fails.
     */
	public static void assertNotNull(Object object, String message) {
		if (isAssertionsEnabled()) {
			Assert.assertNotNull(message, object);
		}
    }
}
