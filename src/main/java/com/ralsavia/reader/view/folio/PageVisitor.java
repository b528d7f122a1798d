/*
 * Callback that receives one PageView at a time to act on.
 */
package com.ralsavia.reader.view.folio;

public interface PageVisitor {

	void visit(PageView asset);
}
