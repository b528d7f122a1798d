/*
 * Adds no columns of its own and only inherits BaseColumns' constants.
 */
package com.ralsavia.reader.archive;

import android.provider.BaseColumns;

public interface ArchiveColumns extends BaseColumns {
}
