package com.ralsavia.reader.activity.folioreader.adapter;

/**
 * Package-private class that declares no fields, methods or constructors.
 */
class Placeholder {

}
