/*
 * One-element list holding "dashboard6a", backing DashboardPanel6aFragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class Dashboard6aIdList extends ArrayList<String> {
    Dashboard6aIdList() {
        add("dashboard6a");
    }
}
