/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralsavia.reader.activity.adapter;

class Marker {
}
