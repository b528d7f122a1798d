/*
 * Backs the validator that ContentStackData.dispatchAction calls through checkAll before touching
 * overlays and their bindings; check is the only member defined here, and owner is stored without
 * being read.
 */
package com.ralsavia.reader.folio;

import android.text.TextUtils;

import com.ralsavia.reader.NullChecker;

class StackDataValidator extends NullChecker<Object>
{
    final ContentStackData owner;
    
    StackDataValidator(final ContentStackData owner) {
        this.owner = owner;
    }
    
    // accepts any non-null value; strings must also be non-empty
    @Override
    public boolean check(final Object value) {
        return value != null && (!(value instanceof String) || !TextUtils.isEmpty((String)value));
    }
}
