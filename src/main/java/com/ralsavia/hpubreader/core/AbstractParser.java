/*
 * Reads a file as UTF-8 text, lets a subclass turn that text into a typed result, and hands the
 * result to a listener. parseFile runs the steps in order: readStream loads the whole file,
 * parseContent converts it, and notifyListener checks the result and calls back on the caller's
 * thread. A read failure and a null result both surface as ParseException; a missing file surfaces
 * as FileNotFoundException from the FileInputStream constructor.
 */
package com.ralsavia.hpubreader.core;

import android.util.Log;

import com.ralsavia.hpubreader.core.exception.ParseException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class AbstractParser<E> {

  public static final String TAG = AbstractParser.class.getSimpleName();

  public void parseFile(String url, ParseListener<E> listener) throws ParseException, FileNotFoundException {

    // readStream closes this stream in its finally block, whether or not reading succeeds.
    String content = readStream(new FileInputStream(url));
    if (content == null) {
      throw new ParseException();
    }
    E result = parseContent(content);
    notifyListener(listener, result);
  }

  private void notifyListener(ParseListener<E> listener, E result) throws ParseException {
    // A null parse result becomes ParseException, so listeners are never called with null.
    if (result == null) {
      throw new ParseException();
    }
    if (listener != null) {
      listener.onParsed(result);
    } else {
      Log.w(TAG, "ATTENTION: Parser has no attached listener");
    }
  }

  /**
   * Receives the whole file text, which may be empty; returning null makes parseFile throw
   * ParseException.
   */
  protected abstract E parseContent(String content);

  private String readStream(InputStream stream) {
    String result = "";
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
      result = readAll(reader);
    } catch (IOException e) {
      e.printStackTrace();
      // null marks an I/O failure, which parseFile turns into ParseException; an empty file still
      // yields "" and reaches parseContent.
      result = null;
    } finally {
      try {
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  private String readAll(Reader rd) throws IOException {
    StringBuilder sb = new StringBuilder();
    int cp;
    while ((cp = rd.read()) != -1) {
      // Appends one UTF-16 unit at a time; a surrogate pair arrives as two reads and is appended
      // as two chars, so the text is unchanged.
      sb.append((char) cp);
    }
    return sb.toString();
  }

}
