/*
 * Server result codes, matched by constant name. S_OK alone means success, and F_UNKNOWN also
 * stands for local network failures.
 */
package com.lorbevia.sugar.core.data.resource;

public enum ResultCode {
    S_OK,
    F_DUPLICATE,
    F_NEED_REG,
    F_NOT_FOUND,
    F_NOT_ENOUGH,
    F_BALANCE,
    F_EXPIRE,
    F_ILLEGAL_PARAMS,
    F_PASSWORD,
    F_EXT_ACCESS,
    F_FORBIDDEN,
    F_SMSCODE,
    F_PERMISSION,
    F_AUTH,
    F_BAN,
    F_UNKNOWN,
}
