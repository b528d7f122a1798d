/*
 * Passes a template index from a broadcast to TemplatedFragment.setSelectedTemplate, using 1 when
 * the intent carries no template extra.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TemplateReceiver extends BroadcastReceiver {
    final TemplatedFragment fragment;

    TemplateReceiver(TemplatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int template = intent.getIntExtra("TemplatedFragment.selectedTemplate", 1);
        fragment.setSelectedTemplate(template);
    }
}
