/*
 * Supplies the success toast's icon drawable and background color, each getter returning the same
 * fixed value on access.
 */
package com.evtabex.composablesweettoast.toasttypes

import com.evtabex.composablesweettoast.R
import com.evtabex.composablesweettoast.theme.colorSuccess
import com.evtabex.composablesweettoast.util.SweetToastProperty

class Success : SweetToastProperty {
    override val resourceId get() = R.drawable.ic_success
    override val backgroundColor get() = colorSuccess
}
