/*
 * Mutable holder for a float width and height, with no validation.
 */
package com.pelvalor.utils.tool;

public class Size {
	public float width;
	public float height;
}
