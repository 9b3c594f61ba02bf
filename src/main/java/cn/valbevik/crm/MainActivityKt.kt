/*
 * Defines a greeting text composable and a preview that renders it inside the app theme;
 * Greeting("Android") shows "Hello Android!".
 */
@file:JvmName("MainActivityKt")

package cn.valbevik.crm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import cn.valbevik.crm.core.design.theme.ClientAppTheme

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    ClientAppTheme {
        Greeting("Android")
    }
}
