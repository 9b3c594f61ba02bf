/*
 * Supplies the info toast's icon drawable and background color, each getter returning the same
 * fixed value.
 */
package com.evtabex.composablesweettoast.toasttypes

import com.evtabex.composablesweettoast.R
import com.evtabex.composablesweettoast.theme.colorInfo
import com.evtabex.composablesweettoast.util.SweetToastProperty

class Info : SweetToastProperty {
    override val resourceId get() = R.drawable.ic_info
    override val backgroundColor get() = colorInfo
}
