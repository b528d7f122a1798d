/*
 * Empty model type with no fields or behaviour.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

public class PlaceholderModel {
}
