/*
 * Final class with no members: it holds no state and cannot be extended.
 */
package com.ralsavia.reader;

public final class ReaderPlaceholder { }
