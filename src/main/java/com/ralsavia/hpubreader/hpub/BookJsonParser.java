/*
 * Turns the text of a book.json file into a Book by mapping its JSON fields onto the Book class
 * with Gson.
 */
package com.ralsavia.hpubreader.hpub;

import com.google.gson.Gson;
import com.ralsavia.hpubreader.core.AbstractParser;

public class BookJsonParser extends AbstractParser {

    @Override
    protected Object parseContent(String content) {
        return parseBookJson(content);
    }

    protected Book parseBookJson(String jsonToParse){
        return new Gson().fromJson(jsonToParse, Book.class);
    }
}
