/*
 * Contract for views that accept a width-to-height ratio to keep.
 */
package com.pelvalor.widget.aspect;

public interface AspectRatio {
    void setRatio(int width, int height);
}
