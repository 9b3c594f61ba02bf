/*
 * Shows a full-width dialog that lists records to pick for one form field, with a title built from
 * `type`. The view model chooses what to load from the field `name`. It exposes a paged list and a
 * set of scene options. The dialog keeps the search text, chosen scene, chosen id and name, and
 * three extra strings as Compose state. It passes the same holders to the bottom bar and the list
 * content, so both read and write one shared selection.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.runtime.collectAsState
import cn.valbevik.crm.core.design.theme.ClientAppTheme

@Composable
fun DialogList(
    onDismiss: () -> Unit,
    type:String,
    onDateSelect: (Int,String,String,String,String) ->Unit,
    customerId: Int,
    name: String
){
    val viewModel: DialogListViewModel = viewModel()
    // `datum` is a state flow whose value is itself a paging flow, so collecting twice means each
    // load call that swaps that value also swaps the items shown.
    val datalist = viewModel.datum.collectAsState().value.collectAsLazyPagingItems()
    val options by viewModel.sceneOptions.collectAsState()

    // Keyed on `name`, so the load runs again only when the field changes. A contract lookup loads
    // by `customerId`, the three entity fields load their scene, and any other name loads nothing.
    LaunchedEffect( name ){
        when(name){
            "contract_id" -> {
                viewModel.loadContractData(customerId)
            }
            "customer_id" -> {
                viewModel.loadScene("customer")
            }

            "contacts_id"->{
                viewModel.loadScene("contacts")
            }

            "leads_id"->{
                viewModel.loadScene("leads")
            }

        }
    }
    val selectIndex = remember { mutableStateOf(false) }
    val searchValue = remember { mutableStateOf("") }
    // Keyed on `options`, so each new options list resets the chosen scene to the first option's
    // name, or to an empty string when the list is empty.
    val seneName = remember(options) { mutableStateOf(options.firstOrNull()?.name ?: "") }
    val chooseName = remember { mutableStateOf("") }
    // These holders are created once per dialog and shared with both bars, which is how a choice
    // made in the list reaches the confirm action.
    val chooseId = remember { mutableIntStateOf(0) }
    val baccth_id = remember { mutableStateOf("") }
    val add_latitude = remember { mutableStateOf("") }
    val add_longitude = remember { mutableStateOf("") }
    // With `usePlatformDefaultWidth` set to false, the dialog is not held to the platform's
    // default dialog width.
    Dialog(
        // Dismiss requests are ignored; the dialog closes only through its own buttons
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )

    ) {

        // The bottom bar's confirm passes the choice to onDateSelect, then closes the dialog.
        Scaffold(
            topBar = {
                DialogTopBar(onDismiss = { onDismiss()}, type = type)
            },
            bottomBar = {
                DialogBottomBar(datalist, onDateSelect, onDismiss, chooseId, chooseName, baccth_id, add_latitude, add_longitude)
            },
            content = {
                DialogListContent(it,name,datalist,searchValue,viewModel,selectIndex,seneName,options,chooseId,chooseName,baccth_id,add_latitude,add_longitude)
            }
        )
    }
}
@Composable
fun DialogTopBar( onDismiss: () -> Unit,type:String){
    Column(){
        // The title is `type` with a fixed suffix, shown over a white bar.
        CenterAlignedTopAppBar(title = {
            Text(type + "列表", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
        },
            navigationIcon = {
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = "Close", tint = MaterialTheme.colorScheme.primaryContainer)
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
        )
        HorizontalDivider(thickness = 0.5.dp , color = Color.Gray)

    }
}

@Preview
@Composable
fun ShowPreview() {
    // The preview wraps nothing in the theme, so it renders an empty surface.
    ClientAppTheme {

    }
}
