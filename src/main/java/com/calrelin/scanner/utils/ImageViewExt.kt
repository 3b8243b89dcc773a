package com.calrelin.scanner.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image into this view with Glide: a resource id, a file path, a Uri or a URL.
 */
fun ImageView.load(model: Any?) {
    // Glide.with(this) ties the load to the lifecycle of the view's host.
    Glide.with(this).load(model).into(this)
}
