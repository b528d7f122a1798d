package com.ralsavia.reader.util;

import java.util.ArrayList;

/**
 * PersistentStringList.load passes b() of this instance as the Type for decoding.
 */
class StringListTypeToken extends com.google.a.c.a_2<ArrayList<String>> {
    final PersistentStringList owner;


    StringListTypeToken(PersistentStringList psl) {

        this.owner = psl;
    }
}
