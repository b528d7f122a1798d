/*
 * One-element list holding "dashboard7", backing DashboardPanel7Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class Dashboard7IdList extends ArrayList<String> {
    Dashboard7IdList() {
        add("dashboard7");
    }
}
