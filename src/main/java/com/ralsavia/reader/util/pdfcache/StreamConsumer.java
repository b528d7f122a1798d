/*
 * Callback contract that receives an InputStream to read.
 */
package com.ralsavia.reader.util.pdfcache;

import java.io.InputStream;

public interface StreamConsumer {
    void onStream(InputStream stream);
}
