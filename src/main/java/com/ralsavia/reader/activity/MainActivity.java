package com.ralsavia.reader.activity;

/**
 * Newsstand home of the LEGACY and NATIVE navigation modes; the configuration's navigation helper
 * builds it, as for BaseActivity.
 */
public class MainActivity extends BaseActivity {
}
