/*
 * Lists the two gender values; the constant names are lowercase, so name() returns male or female.
 */
package com.lorbevia.sugar.data.model;

/**
 * Description:性别枚举
 */
public enum Gender {
    male,
    female
}
