/*
 * Mutable holder for four int edge offsets, all starting at zero.
 */
package com.ralsadex.appstore.utils;

public class Offset {

    public int left;
    public int right;
    public int top;
    public int bottom;

    public Offset() {
    }

}
