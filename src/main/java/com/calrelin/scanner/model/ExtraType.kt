package com.calrelin.scanner.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * The social and store tiles of the QR create grid, in the order shown.
 */
enum class ExtraType(@StringRes val title: Int, @DrawableRes val icon: Int) {
    /**
     * Declaration order is the tile order, so moving a constant moves its tile and changes its
     * ordinal.
     */
    FACEBOOK(R.string.facebook, R.drawable.ic_launcher_facebook),
    INSTAGRAM(R.string.instagram, R.drawable.ic_launcher_instagram),
    TWITTER(R.string.twitter, R.drawable.ic_launcher_twitter),
    WHATSAPP(R.string.whatsapp, R.drawable.ic_launcher_whatsapp),
    YOUTUBE(R.string.youtube, R.drawable.ic_launcher_youtube),
    PLAY_STORE(R.string.play_store, R.drawable.ic_launcher_play_store),
    PAYPAL(R.string.paypal, R.drawable.ic_launcher_paypal)
}
