package com.ralsavia.reader.util.cache;

/**
 * How cached data is protected, ranging from nothing to AES 128.
 */
public enum EncryptionMode {

    /** Nothing should be done to encrypt data */
    Nothing,
    /** Obfuscation should be used */
    Obfuscate,
    /** AES 128 encryption should be used */
    AES128

}
