/*
 * Empty marker type that a parent fragment implements to act as the host of its content boxes.
 */
package com.ralsavia.reader.fragment.contentbox;

public interface ContentBoxHost {
}
