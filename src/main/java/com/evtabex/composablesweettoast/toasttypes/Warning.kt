/*
 * Supplies the warning toast's icon drawable and background color, each getter returning the same
 * fixed value on access.
 */
package com.evtabex.composablesweettoast.toasttypes

import com.evtabex.composablesweettoast.R
import com.evtabex.composablesweettoast.theme.colorWarning
import com.evtabex.composablesweettoast.util.SweetToastProperty

class Warning : SweetToastProperty {
    override val resourceId get() = R.drawable.ic_warning
    override val backgroundColor get() = colorWarning
}
