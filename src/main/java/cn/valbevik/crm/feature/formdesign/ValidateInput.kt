/*
 * Checks that the whole input matches the regular expression chosen by rule; "default" and any
 * unrecognised rule skip checking and return true.
 */
package cn.valbevik.crm.feature.formdesign

/**
 * 按规则校验输入，未知规则视为通过
 */
fun validateInput(input: String, rule: String): Boolean {
    val regStr = when (rule) {
        "default" -> return true
        "email" -> "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}\$"
        "phone" -> "^1[3-9]\\d{9}\$"
        "studio" -> "^(\\(0\\d{2,3}\\)|0\\d{2,3})([- ]?)(\\d{7,8}|\\d{3,4}-\\d{4})([- #]\\d{1,4})?\$"
        "number" -> "^\\d+\$"
        "idcard" -> "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]\$"
        else -> return true
    }
    // matches requires the entire input to fit the pattern, so a valid value embedded in longer
    // text fails.
    return regStr.toRegex().matches(input)
}
