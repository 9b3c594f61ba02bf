/*
 * Supplies the error toast's icon drawable and background color, each getter returning the same
 * fixed value.
 */
package com.evtabex.composablesweettoast.toasttypes

import com.evtabex.composablesweettoast.R
import com.evtabex.composablesweettoast.theme.colorError
import com.evtabex.composablesweettoast.util.SweetToastProperty

class Error : SweetToastProperty {
    override val resourceId get() = R.drawable.ic_error
    override val backgroundColor get() = colorError
}
