package com.pelvalor.license.bussiness.model

/**
 * Which configured product list the upgrade screen shows.
 */
enum class SkuListType {
    /**
     * This is the only value, so no narrower list can be requested.
     */
    ALL
}
