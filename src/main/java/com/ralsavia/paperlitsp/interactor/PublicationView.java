/*
 * Receives a publication's table of contents or an error result.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.cache.TableOfContents;

public interface PublicationView {

    void onPublicationLoaded(TableOfContents toc);

    void onError(KeyProvider errorResult);

}
