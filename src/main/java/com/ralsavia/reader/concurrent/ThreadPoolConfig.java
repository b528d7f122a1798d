/*
 * Package-private class that declares no fields, constructors or methods of its own.
 */
package com.ralsavia.reader.concurrent;

class ThreadPoolConfig {
}
