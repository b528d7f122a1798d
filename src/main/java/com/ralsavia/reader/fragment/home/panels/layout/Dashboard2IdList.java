/*
 * One-element list holding "dashboard2", backing DashboardPanel2Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class Dashboard2IdList extends ArrayList<String> {
    Dashboard2IdList() {
        add("dashboard2");
    }
}
