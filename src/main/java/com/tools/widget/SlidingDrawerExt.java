/*
 * An empty class with no fields or methods.
 */
package com.tools.widget;

public class SlidingDrawerExt {

}
