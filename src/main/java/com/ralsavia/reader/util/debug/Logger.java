package com.ralsavia.reader.util.debug;

import android.util.Log;

/**
 * General purpose Utility class used for troubleshooting.
 * This class wraps part of the logging capabilities of android in a way
 * to keep strict control by a simple boolean flag.
 */
public class Logger {

	/**
	 * Flag indicating if logging is currently enabled or not.
	 */
	private static boolean enabled = false;

	/**
	 * Name of the file from which the last logging method was invoked.
	 */
	static String fileName;

	/**
	 * Name of the method from which the last logging method was invoked.
	 */
	static String methodName;

	/**
	 * Number of the line from which the last logging method was invoked.
	 */
	static int lineNumber;

	/**
	 * Indicates whether logging is enabled.
	 * @return True if the class is currently able to log messages,
	 * 		   false otherwise.
	 */
	public static boolean getEnabled() {
		return enabled;
	}

	/**
	 * Enable or disable activity logging.
	 * @param enabled True to enable logging, false to disable.
	 */
	public static void setEnabled(boolean enabled){
		Logger.enabled = enabled;
	}

	/**
	 * Format the message to include the name of the method and the
	 * number of the line from which the current logging message originated.
	 * @param msg The base message which should be extended with the
	 * 		  method name and line number values.
	 */
	private static String formatMessage(String msg) {
		// This reads the static caller fields that captureCallerInfo last stored, so it must run
		// after that call. The fields are shared by every thread, so the logging methods that set
		// and read them are synchronized.
		return "[" + methodName + ":" + lineNumber + "] " + msg;
	}

	/**
	 * Capture information about the method calling the logger.
	 * @param st Stack trace representing the info.
	 */
	private static void captureCallerInfo(StackTraceElement[] st) {
		// st[0] is the public logging method that built the trace, so st[1] is its caller. Routing
		// calls through an extra wrapper would make this report the wrapper instead.
		fileName = st[1].getFileName();
		methodName = st[1].getMethodName();
		lineNumber = st[1].getLineNumber();
	}

	/**
	 * Write an error message to the Logcat console.
	 * @param msg The string to log
	 */
	public static synchronized void error(String msg) {
		if (getEnabled()) {
			// A stack trace is built on every call, so it is only created when logging is enabled.
			StackTraceElement[] st = new Throwable().getStackTrace();
			captureCallerInfo(st);
			// The caller's source file name becomes the Logcat tag.
			Log.e(fileName, formatMessage(msg));
		}
	}

	/**
	 * Write an info message to the Logcat console.
	 * @param msg The string to log
	 */
	public static synchronized void info(String msg) {
		if (getEnabled()) {
			StackTraceElement[] st = new Throwable().getStackTrace();
			captureCallerInfo(st);
			Log.i(fileName, formatMessage(msg));
		}
	}

	/**
	 * Write a debug message to the Logcat console.
	 * @param msg The string to log
	 */
	public static synchronized void debug(String msg) {
		if (getEnabled()) {
			StackTraceElement[] st = new Throwable().getStackTrace();
			captureCallerInfo(st);
			Log.d(fileName, formatMessage(msg));
		}
	}

	/**
	 * Write a warning message to the Logcat console.
	 * @param msg The string to log
	 */
	public static synchronized void warning(String msg) {
		if (getEnabled()) {
			StackTraceElement[] st = new Throwable().getStackTrace();
			captureCallerInfo(st);
			Log.w(fileName, formatMessage(msg));
		}
	}
}
