/*
 * Declares an empty final class with no members of its own.
 */
package com.ralsavia.paperlitsp;

public final class SPUtils {

}
