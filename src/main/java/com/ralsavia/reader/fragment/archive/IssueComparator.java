/*
 * Orders issues by name, descending, because rhs is compared to lhs. For the names "B" and "A",
 * "B" sorts first.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.config.PublicationInfo;

import java.util.Comparator;

class IssueComparator implements Comparator {

    final ArchiveFragment fragment;

    IssueComparator(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Items that are not PublicationInfo cause a ClassCastException here.
        return compareIssues((PublicationInfo)o1,(PublicationInfo)o2);
    }

    public int compareIssues(PublicationInfo lhs, PublicationInfo rhs) {
        return rhs.getName().compareTo(lhs.getName());
    }
}
