package com.pelvalor.ad.manager

/**
 * No-op callback for init paths that need no completion work.
 */
internal object AdManagerInitCallback : () -> Unit {
    override fun invoke() {
        // just leave blank
    }
}
