/*
 * Builds a RemoteKey whose postfixes list locale variants from most to least specific; for
 * example, language "en" with country "US" gives en_US, then en, then US.
 */
package com.pelvalor.remote.entity

class LocaleRemoteKey : RemoteKey {
    constructor(prefix: String?, segments: Array<String>?, language: String, country: String) : super(prefix, segments) {
        initPostfix(language, country)
    }

    fun initPostfix(language: String, country: String) {
        val postfixList: MutableList<String> = ArrayList()
        if (language.isNotEmpty() && country.isNotEmpty()) {
            postfixList.add(language + "_" + country)
        }
        if (language.isNotEmpty()) {
            postfixList.add(language)
        }
        if (country.isNotEmpty()) {
            postfixList.add(country)
        }
        // With both parts empty, postfixes is not assigned and keeps whatever value it already
        // had.
        if (postfixList.size > 0) {
            postfixes = postfixList.toTypedArray()
        }
    }
}
