/*
 * Lists the actions a scan result can offer, each paired with the string and drawable resource ids
 * of its tile. The constants hold only these two ids and no behaviour of their own, and entries
 * returns them in the order declared here.
 */
package com.calrelin.scanner.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * An action offered on the scan result screen, with the text and icon of its tile.
 */
enum class ActionType(@StringRes val title: Int, @DrawableRes val icon: Int) {
    WEB_SEARCH(R.string.web_search, R.drawable.ic_vector_action_web_search),
    BOOK_SEARCH(R.string.book_search, R.drawable.ic_vector_action_book_search),
    PRODUCT_SEARCH(R.string.product_search, R.drawable.ic_vector_action_product_search),
    /**
     * OPEN's title is R.string.open, the same string WiFiType.TYPE_OPEN shows for an open network,
     * so editing that text changes both places.
     */
    OPEN(R.string.open, R.drawable.ic_vector_action_open),
    EBAY(R.string.ebay, R.drawable.ic_vector_action_ebay),
    AMAZON(R.string.amazon, R.drawable.ic_vector_action_amazon),
    CONNECT_WIFI(R.string.connect_wifi, R.drawable.ic_vector_action_connect_wifi),
    COPY_PASSWORD(R.string.copy_password, R.drawable.ic_vector_action_copy_password),
    ADD_EVENT(R.string.add_event, R.drawable.ic_vector_action_add_event),
    ADD_CONTACTS(R.string.add_contacts, R.drawable.ic_vector_action_add_contacts),
    SHOW_ON_MAP(R.string.show_on_map, R.drawable.ic_vector_action_show_on_map),
    NAVIGATION(R.string.navigation, R.drawable.ic_vector_action_navigation),
    CALL(R.string.call, R.drawable.ic_vector_action_call),
    SEND_SMS(R.string.send_sms, R.drawable.ic_vector_action_send_sms),
    SENG_MMS(R.string.seng_mms, R.drawable.ic_vector_action_send_mms),
    SEND_EMAIL(R.string.send_email, R.drawable.ic_vector_action_send_email),
    COPY(R.string.copy, R.drawable.ic_vector_action_copy),
    SHARE(R.string.share, R.drawable.ic_vector_action_share)
}
