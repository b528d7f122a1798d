package com.ralsavia.data.model;

/**
 * An empty package-private class with no fields or methods.
 */
class EmptyConfigHolder {
}
