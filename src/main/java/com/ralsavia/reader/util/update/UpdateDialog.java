/*
 * Yes/no dialog for the update prompt whose positive and postpone button labels come from the
 * update-dialog strings. UpdateChecker sets its title and message through arguments and its button
 * actions through a StoreRedirectListener.
 */
package com.ralsavia.reader.util.update;

import android.content.res.Resources;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;

public class UpdateDialog extends YesNoDialogFragment {

    final UpdateChecker checker;
    final Resources resources;

    UpdateDialog(UpdateChecker checker, Resources resources) {
        super();

        this.checker = checker;
        this.resources = resources;
    }

    @Override
    protected String getPositiveText() {
        return resources.getString(StringIds.pirimedia_update_dialog_ok);
    }

    @Override
    protected String getNegativeText() {
        return resources.getString(StringIds.pirimedia_update_dialog_postpone);
    }
}
