/*
 * Declares an empty package-private class with no members.
 */
package com.ralsavia.paperlitsp.core;

class SessionStub {
}
