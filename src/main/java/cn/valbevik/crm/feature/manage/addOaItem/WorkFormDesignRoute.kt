/*
 * Shows a form-design screen whose list of fields comes from WorkFormDesignViewModel and whose
 * edits and submission go back to it. WorkFormDesignRoute wires the view model's datum,
 * addOrUpdateContentField and formDesignAdd into the stateless WorkFormDesignScreen. That screen
 * puts AddTopBar, AddBottomBar and a lazy list of FormItem rows into a Scaffold.
 */
package cn.valbevik.crm.feature.manage.addOaItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.feature.formdesign.FormItem
import cn.valbevik.crm.intent.ManageAction

@Composable
fun WorkFormDesignRoute(
    manageAction: ManageAction,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the entered
    // form data outlives recompositions of this route.
    val model: WorkFormDesignViewModel = viewModel()
    // Reading state.value below subscribes this composable, so every new list emitted by datum
    // recomposes the screen with the updated items.
    val state = model.datum.collectAsState()
    WorkFormDesignScreen(
        toBack = manageAction.back,
        formItems = state.value,
        onChangeValue = model::addOrUpdateContentField,
        onAddSubmit = model::formDesignAdd,
    )
}

@Composable
fun WorkFormDesignScreen(
    toBack: () -> Unit = {},
    formItems: List<FormItem> = listOf(),
    onChangeValue: (String, Any) -> Unit,
    onAddSubmit: () -> Unit = {}
) {
    // The content lambda applies the Scaffold's paddingValues before background, so the list and
    // its onSecondary fill stay between the two bars instead of drawing under them.
    Scaffold(
        topBar = {
            AddTopBar(toBack)
        },
        bottomBar = {
            AddBottomBar(onAddSubmit, toBack)
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(color = MaterialTheme.colorScheme.onSecondary)
        ) {
            // Each row reports edits as a key and value pair that is forwarded unchanged to
            // onChangeValue.
            items(formItems) { item ->
                FormItem(item, { key, value -> onChangeValue(key, value) })
            }
        }
    }
}


@Composable
fun AddTopBar(
    toBack: () -> Unit
) {
    // The colors are copied from the defaults with only the container colour changed to white, so
    // the other top-bar colours stay as the theme sets them.
    CenterAlignedTopAppBar(
        title = { Text(text = "添加软文") },
        navigationIcon = {
            IconButton(onClick = toBack) {
                Icon(
                    imageVector = Icons.Default.ArrowBackIosNew,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
            containerColor = Color.White
        )
    )
}


@Composable
fun AddBottomBar(
    onAddSubmit: () -> Unit,
    toBack: () -> Unit
) {
    BottomAppBar(
        containerColor = Color.White,
        contentPadding = PaddingValues(vertical = 15.dp)
    ) {
        // The submit callback is invoked before toBack, so formDesignAdd is called before the
        // screen is left.
        Button(
            onClick = {
                onAddSubmit()
                toBack()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, end = 25.dp),
            content = {
                Text(text = "提交审批")
            }
        )
    }
}
