/*
 * Shared mapper that returns an Option's label as its display text.
 */
package cn.valbevik.crm.feature.list

import cn.valbevik.crm.core.model.formdesign.Option

internal object OptionLabelText : (Option) -> CharSequence {
    override fun invoke(it: Option): CharSequence = it.label
}
