/*
 * Extends the generic g base so that a com.google.android.gms.plus.internal.g is built from a
 * context, looper, settings, options and two callbacks. Each call makes a new PlusSession from the
 * settings and options, and a() returns the fixed value 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.c.an;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.internal.v;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;

final class e_2 extends com.google.android.gms.common.api.g<com.google.android.gms.plus.internal.g, f> {
    @Override
    public com.google.android.gms.plus.internal.g a(Context context, Looper looper, v clientSettings, f options, q connectionCallbacks, r connectionFailedListener) {
        f plusOptions = options;
        // Null options fall back to a default f, so reading plusOptions.b below never meets null.
        if (plusOptions == null) {
            plusOptions = new f();
        }
        return new com.google.android.gms.plus.internal.g(context, looper, clientSettings, new PlusSession(clientSettings.b().name, an.a(clientSettings.d()), plusOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
    }

    @Override
    public int a() {
        return 2;
    }
}
