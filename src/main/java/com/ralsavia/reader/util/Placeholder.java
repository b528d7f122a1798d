/*
 * Declares an empty package-private class with no members.
 */
package com.ralsavia.reader.util;

class Placeholder {
}
