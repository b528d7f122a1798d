package com.ralsavia.reader;

import com.ralsavia.reader.util.debug.Logger;

/**
 * Subclasses decide in check what counts as valid; checkAll applies that test to every element.
 */
public abstract class NullChecker<ObjTypeToCheck> {

    /**
     * Predicate verifying passed object is null or contains other nullImplementation for which test is failing .
     *
     * @param objectToCheck Object in which check should be done.
     * @return true, if object "objectToCheck" is not null. Otherwise returns false.
     */
    public abstract boolean check(ObjTypeToCheck objectToCheck);

    /**
     * Check if each of passed objects are valid (non null).
     *
     * @param objects - array with objects for which check that should be done.
     * @return true, if all passed arguments "objects" are valid. Otherwise returns false.
     */
    public boolean checkAll(final ObjTypeToCheck... objects) {

        boolean valid = false;

        // A null array fails, while an empty array passes because no element fails.
        if (objects != null) {

            for (int i = 0; i < objects.length; i++) {

                // Stops at the first failing element and logs once, without naming which one
                // failed.
                if (!check(objects[i])) {
                    Logger.debug("NullCheckerLog - Some of passed arguments are null or empty");
                    return valid;
                }
            }
            return true;
        }
        return valid;
    }
}
