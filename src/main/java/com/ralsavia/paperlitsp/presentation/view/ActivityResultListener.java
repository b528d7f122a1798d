/*
 * Callback receiving an activity result's request code, result code and data.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
