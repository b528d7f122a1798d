/*
 * Holds the label of a recycled section view, stored as its tag.
 */
package com.ralsavia.reader.activity.adapter;

import com.ralsavia.reader.view.PPTextView;

class LabelHolder {
	PPTextView label;
}
