package com.ralsavia.reader.billing.restore;

/**
 * The store item types a restore goes through, in order; the last one closes the restore.
 */
public class RestoreTypes {

	public static final String[] types = { "inapp", "subs" };
}
