/*
 * Closed set of loading-indicator commands: show, optionally cancelable, dismiss, or cancel.
 */
package com.pelvalor.network.exports

sealed class Loading {
    class Show(val cancelable: Boolean) : Loading()
    object Dismiss : Loading()
    object Cancel : Loading()
}
