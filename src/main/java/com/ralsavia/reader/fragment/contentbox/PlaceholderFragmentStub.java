/*
 * Empty ContentBoxHost implementation with no fields or methods of its own.
 */
package com.ralsavia.reader.fragment.contentbox;

public class PlaceholderFragmentStub implements ContentBoxHost {}
