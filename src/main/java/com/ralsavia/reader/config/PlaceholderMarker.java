/*
 * Empty package-private class with no fields or methods.
 */
package com.ralsavia.reader.config;

class PlaceholderMarker {
}
