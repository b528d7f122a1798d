package com.ralsavia.hpubreader.core.exception;

/**
 * Thrown when a parsed file yields no result.
 */
public class ParseException extends Exception {
}
