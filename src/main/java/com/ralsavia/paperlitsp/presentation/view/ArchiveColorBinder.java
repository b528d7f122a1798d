/*
 * Applies a configured color to the archive panel's controls whenever the observed value changes.
 * The value's string form is turned into a color by getColorWithDefault, with black as the
 * default. The empty-state text, select-all and edit buttons get it as their text color. The
 * delete button gets it as an SRC_IN color filter, which paints the icon's visible pixels in that
 * color and keeps its shape.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ArchiveColorBinder extends BaseViewListener {

    final HomeTemplateConfig config;
    final View root;

    ArchiveColorBinder(HomeTemplateConfig config, View widget, View root) {
        super(widget);
        this.config = config;
        this.root = root;
    }

    @Override
    public void onValue(Object newValue) {
        // newValue must not be null, because toString is called on it before any view is touched.
        int color = PPUtilities.getColorWithDefault(newValue.toString(), Color.BLACK);
        TextView noIssues = (TextView) root.findViewById(R.id.tv_archivepanel_no_issue);
        ImageButton actionDelete = (ImageButton) root.findViewById(R.id.ib_archivepanel_delete);
        Button actionSelectAll = (Button) root.findViewById(R.id.btn_archivepanel_select_all);
        Button actionEdit = (Button) root.findViewById(R.id.btn_archivepanel_modify);
        // Each control is looked up under root and skipped when missing, so a layout that lacks
        // some of them is still colored where it can be.
        if (noIssues != null) {
            noIssues.setTextColor(color);
        }
        if (actionSelectAll != null) {
            actionSelectAll.setTextColor(color);
        }
        if (actionEdit != null) {
            actionEdit.setTextColor(color);
        }
        if (actionDelete != null) {
            actionDelete.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
