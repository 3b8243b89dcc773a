/*
 * Holds mutable per-install inputs, including region, channels, a random number and fresh-install
 * time and version.
 */
package com.pelvalor.remote.entity

class RemoteParams(
    var randomNumber: Int,
    var region: String,
    var buildChannel: String,
    var firstOpenChannel: String,
    var freshInstallTime: Long,
    var freshInstallVersionCode: Int
)
