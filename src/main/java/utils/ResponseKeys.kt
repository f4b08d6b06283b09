/*
 * Shared string keys for the data items and layout type fields.
 */
package utils

const val KEY_DATA_ITEMS = "dataItems"
const val LAYOUT_TYPE = "layoutType"
