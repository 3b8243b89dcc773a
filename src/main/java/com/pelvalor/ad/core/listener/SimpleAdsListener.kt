/*
 * Open no-op AdsListener that keeps every empty default, for selective subclassing.
 */
package com.pelvalor.ad.core.listener

open class SimpleAdsListener : AdsListener
