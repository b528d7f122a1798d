/*
 * Package-private class with no fields and only an empty constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

class NoOpHolder {
	NoOpHolder() { }
}
