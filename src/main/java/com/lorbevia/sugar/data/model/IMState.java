/*
 * Lists the two results a connection attempt can report: success or failure.
 */
package com.lorbevia.sugar.data.model;

public enum IMState {
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
