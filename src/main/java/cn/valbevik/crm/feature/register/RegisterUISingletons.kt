/*
 * Shared composable lambdas for the registration form: hint text and leading icons for the phone,
 * password, company name and verification-code fields, the register button label, and a preview of
 * RegisterUI. Each is a top-level value holding a composable lambda, so a field's slot can take it
 * directly. All hints use headlineSmall, and all icons are 25dp.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R

internal val phonePlaceholder: @Composable () -> Unit = { Text(text = "请输入手机号", style = MaterialTheme.typography.headlineSmall) }
/**
 * Only the width is pinned here, as for the password and code icons.
 */
internal val phoneIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.input_mob),
        contentDescription = "输入登录手机号",
        modifier = Modifier.width(25.dp)
    )
}
internal val passwordPlaceholder: @Composable () -> Unit = { Text(text = "请输入密码", style = MaterialTheme.typography.headlineSmall) }
internal val passwordIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.pass),
        contentDescription = "输入登录密码",
        modifier = Modifier.width(25.dp)
    )
}
internal val companyPlaceholder: @Composable () -> Unit = {
    Text(text = "请输入企业名称", style = MaterialTheme.typography.headlineSmall)
}
/**
 * Unlike the other icons, size fixes both width and height at 25dp.
 */
internal val companyIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.enterprise),
        contentDescription = "输入企业名称",
        modifier = Modifier.size(25.dp)
    )
}
internal val codePlaceholder: @Composable () -> Unit = { Text(text = "请输入验证码", style = MaterialTheme.typography.headlineSmall) }
internal val codeIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.yzm),
        contentDescription = "输入验证码",
        modifier = Modifier.width(25.dp)
    )
}
/**
 * The RowScope receiver lets this fill a Row-based content slot, such as a button's.
 */
internal val registerLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "注册",
        fontSize = 18.sp,
    )
}
/**
 * RegisterUI gets two empty lambdas, so the preview renders with no behaviour attached.
 */
internal val registerUIPreview: @Composable () -> Unit = {
    RegisterUI({}, {})
}
