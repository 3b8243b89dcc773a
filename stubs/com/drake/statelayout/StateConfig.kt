// Stand-in for com.drake.statelayout (StateLayout, not served here): global default layouts of every StateLayout.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    @JvmStatic
    var errorLayout: Int = View.NO_ID

    @LayoutRes
    @JvmStatic
    var loadingLayout: Int = View.NO_ID
}
