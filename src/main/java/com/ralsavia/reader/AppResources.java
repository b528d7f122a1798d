package com.ralsavia.reader;

/**
 * A class object containing application's drawable resource ids of the app's icons and art.
 */
public final class AppResources {
    public static final int null_icon = R.drawable.null_icon;
    public static final int remote_archive_notify = R.drawable.remote_archive_notify;
    public static final int status_icon = R.drawable.status_icon;
    public static final int tour_help_button = R.drawable.tour_help_button;
    public static final int tour_help_button_last = R.drawable.tour_help_button_last;
}
