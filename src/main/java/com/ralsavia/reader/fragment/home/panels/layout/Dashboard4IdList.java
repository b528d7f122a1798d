/*
 * One-element list holding "dashboard4", backing DashboardPanel4Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class Dashboard4IdList extends ArrayList<String> {
    Dashboard4IdList() {
        add("dashboard4");
    }
}
