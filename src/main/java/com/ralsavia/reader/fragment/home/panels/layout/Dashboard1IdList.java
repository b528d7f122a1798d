/*
 * One-element list holding "dashboard1", backing DashboardPanel1Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class Dashboard1IdList extends ArrayList<String> {
    Dashboard1IdList() {
        add("dashboard1");
    }
}
