/*
 * Empty final class with no fields or methods.
 */
package com.ralsavia.hpubreader;

public final class Placeholder {

}
