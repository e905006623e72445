/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cocos.admob.Yandex;

public abstract class PlaceholderBaseFour {}
