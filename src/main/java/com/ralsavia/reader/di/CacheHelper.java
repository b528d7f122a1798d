package com.ralsavia.reader.di;

/**
 * Declares no members. It is package-private, so it is visible only within com.ralsavia.reader.di.
 */
class CacheHelper {
}
