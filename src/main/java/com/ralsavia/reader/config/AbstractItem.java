/*
 * Empty abstract base type that declares no fields or methods for its subclasses.
 */
package com.ralsavia.reader.config;

public abstract class AbstractItem {
}
