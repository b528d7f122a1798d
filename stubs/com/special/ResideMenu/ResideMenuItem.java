// Stand-in for com.special.ResideMenu.ResideMenuItem (AndroidResideMenu 1.6, not served by the
// registries): one row of the side menu, an icon and a title. The title's id is the app's
// "tv_title", as the library's item layout gives it.
package com.special.ResideMenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

    private final TextView title;

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        addView(iconView);
        this.title = new TextView(context);
        this.title.setId(context.getResources().getIdentifier("tv_title", "id", context.getPackageName()));
        this.title.setText(title);
        addView(this.title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
