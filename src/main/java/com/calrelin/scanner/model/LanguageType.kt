/*
 * Maps the language setting's stored int to a display name and a Locale. parse turns a stored
 * value back into a constant. local builds the Locale from the constant's BCP 47 tag with
 * Locale.forLanguageTag, or, when there is no tag, reads the device's first configured locale from
 * the system Resources rather than from any Context.
 */
package com.calrelin.scanner.model

import android.content.res.Resources
import androidx.annotation.StringRes
import com.calrelin.scanner.R
import java.util.Locale

/**
 * The languages the app offers, in the order listed on the language screen; type is what the
 * settings store, and LANGUAGE_SYSTEM follows the device language.
 */
enum class LanguageType(val type: Int, @StringRes val stringId: Int, private val languageTag: String?) {
    /**
     * The null tag is what sends local to the device locale, so this must stay the only constant
     * without a tag for local to keep the meaning its comment gives.
     */
    LANGUAGE_SYSTEM(0, R.string.system, null),
    LANGUAGE_EN(1, R.string.lang_en_english, "en"),
    LANGUAGE_AR(2, R.string.lang_ar_arabic, "ar"),
    LANGUAGE_BE(3, R.string.lang_be_belarusian, "be"),
    LANGUAGE_BG(4, R.string.lang_bg_bulgaria, "bg"),
    LANGUAGE_CS(5, R.string.lang_cs_czech, "cs"),
    LANGUAGE_DA(6, R.string.lang_da_danish, "da"),
    LANGUAGE_DE(7, R.string.lang_de_german, "de"),
    LANGUAGE_EL(8, R.string.lang_el_greek, "el"),
    LANGUAGE_ES(9, R.string.lang_es_spanish, "es"),
    LANGUAGE_FI(10, R.string.lang_fi_finnish, "fi"),
    LANGUAGE_FR(11, R.string.lang_fr_french, "fr"),
    LANGUAGE_HE(12, R.string.lang_he_hebrew, "he"),
    LANGUAGE_HI(13, R.string.lang_hi_hindi, "hi"),
    LANGUAGE_HU(14, R.string.lang_hu_hungarian, "hu"),
    LANGUAGE_ID(15, R.string.lang_id_indonesian, "id"),
    LANGUAGE_IT(16, R.string.lang_it_italian, "it"),
    LANGUAGE_JA(17, R.string.lang_ja_japanese, "ja"),
    LANGUAGE_KO(18, R.string.lang_ko_korean, "ko"),
    LANGUAGE_MS(19, R.string.lang_ms_malay, "ms"),
    LANGUAGE_NL(20, R.string.lang_nl_netherlands, "nl"),
    LANGUAGE_NO(21, R.string.lang_no_norwegian, "no"),
    LANGUAGE_PL(22, R.string.lang_pl_polish, "pl"),
    LANGUAGE_PT(23, R.string.lang_pt_portuguese, "pt"),
    LANGUAGE_RO(24, R.string.lang_ro_romanian, "ro"),
    LANGUAGE_RU(25, R.string.lang_ru_russian, "ru"),
    LANGUAGE_SK(26, R.string.lang_sk_slovak, "sk"),
    LANGUAGE_SL(27, R.string.lang_sl_slovenian, "sl"),
    LANGUAGE_SR(28, R.string.lang_sr_serbian, "sr"),
    LANGUAGE_SV(29, R.string.lang_sv_swedish, "sv"),
    LANGUAGE_TH(30, R.string.lang_th_thai, "th"),
    LANGUAGE_TR(31, R.string.lang_tr_turkish, "tr"),
    LANGUAGE_UK(32, R.string.lang_uk_ukrainian, "uk"),
    LANGUAGE_UR(33, R.string.lang_ur_urdu, "ur"),
    LANGUAGE_VI(34, R.string.lang_vi_vietnamese, "vi"),
    /**
     * These two tags carry a region, so forLanguageTag("zh-CN") gives language "zh" with country
     * "CN" and "zh-TW" gives "zh" with "TW"; the region alone tells simplified from traditional
     * Chinese.
     */
    LANGUAGE_ZH_CN(35, R.string.lang_simplified_chinese, "zh-CN"),
    LANGUAGE_ZH_TW(36, R.string.lang_traditional_chinese, "zh-TW");

    /** The locale to switch the app to; for LANGUAGE_SYSTEM the device's current language. */
    val local: Locale
        get() = languageTag?.let { Locale.forLanguageTag(it) }
            ?: Resources.getSystem().configuration.locales[0]

    /**
     * Each type equals its constant's ordinal, 0 to 36, but parse matches on type, not ordinal.
     * Reordering constants keeps stored settings valid, while changing a type number would make
     * the old stored value fall back to LANGUAGE_SYSTEM.
     */
    companion object {
        /** A stored value with no constant gives LANGUAGE_SYSTEM. */
        fun parse(type: Int): LanguageType = entries.firstOrNull { it.type == type } ?: LANGUAGE_SYSTEM
    }
}
