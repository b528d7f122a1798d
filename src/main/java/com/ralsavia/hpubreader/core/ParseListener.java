/*
 * Callback for a parsed result; AbstractParser calls onParsed only with a non-null result.
 */
package com.ralsavia.hpubreader.core;

public interface ParseListener<E> {

  void onParsed(E result);
}
