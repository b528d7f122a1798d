package com.ralsavia.reader.config;

/**
 * Result of PPConfiguration.compareConfig. FULL takes precedence over STRUCTURE.
 */
public enum ChangeType {
    /**
     * No change has been detected in comparison between two configurations.
     */
    NONE,
    /**
     * Change in the properties that do not describe navigation panels.
     */
    FULL,
    /**
     * Change limited to the properties describing navigation panels.
     */
    STRUCTURE
}
