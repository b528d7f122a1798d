/*
 * Empty package-private class with no members or behavior.
 */
package com.ralsavia.reader.config;

class Placeholder {
}
