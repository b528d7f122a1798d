package com.ralsavia.reader.util;

import java.util.ArrayList;

/**
 * PersistentStringList.load passes getType() of this instance as the Type for decoding.
 */
class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
    final PersistentStringList owner;


    StringListTypeToken(PersistentStringList psl) {

        this.owner = psl;
    }
}
