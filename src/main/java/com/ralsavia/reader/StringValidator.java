package com.ralsavia.reader;

import android.text.TextUtils;

/**
 * Accepts strings that are neither null nor empty.
 */
public class StringValidator extends NullChecker<String> {

    @Override
    public boolean check(final String value) {
        return !TextUtils.isEmpty(value);
    }
}
