/*
 * Direction of a horizontal swipe: none, back to the previous item, or forward to the next.
 */
package com.ralsavia.reader.view;

enum SwipeDirection {
	NONE, PREV, NEXT
}
