/*
 * Renders a screen for adding or editing a form record, driven by the type, operate and datum
 * flows of FormDesignViewModel. FormDesignRoute collects those flows and shows one FormItem per
 * datum entry, passing each key/value edit to addOrUpdateContentField. The top bar's title
 * combines an operate prefix with the title that mapType gives for the type. The bottom bar's
 * button calls either the add or the edit submit callback, chosen by operate. Both submits stop if
 * any entry carries an error flag; otherwise they save through the model and then navigate back.
 */
package cn.valbevik.crm.feature.formdesign

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.intent.IndexAction

@Composable
fun FormDesignRoute(
	indexAction: IndexAction,
){
	// viewModel() scopes the model to the current ViewModelStoreOwner, so recompositions keep the
	// same instance and its collected state.
	val model: FormDesignViewModel = viewModel()
	val type by model.type.collectAsState()
	val operate by model.operate.collectAsState()
	val datum by model.datum.collectAsState()
	val context = LocalContext.current

	Scaffold(
		topBar = {
			AddTopBar(indexAction.back, type, operate)
		}, bottomBar = {
			AddBottomAppBar(operate, onAddSubmit = {
				if (datum.any {
						// One entry with any of the three flags set blocks submission; an empty
						// datum list passes the check and is saved.
						it.error || it.validateError || it.checkError
					}) {
					Toast.makeText(context, "表单有错误，请检查", Toast.LENGTH_SHORT).show()
				} else {
					model.formDesignAdd()
					// back() runs right after formDesignAdd returns, so the screen closes without
					// waiting for any work that call may still have running.
					indexAction.back()
				}
			}, onEditSubmit = {
				if (datum.any {
						it.error || it.validateError || it.checkError
					}) {
					Toast.makeText(context, "表单有错误，请检查", Toast.LENGTH_SHORT).show()
				} else {
					model.formDesignEdit()
					indexAction.back()
				}
			})
		}
	) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(it)
				.background(MaterialTheme.colorScheme.onSecondary)
		) {
			FillDivider()
			LazyColumn {
				// Every field change goes to the model as a key/value pair, and operate is passed
				// on so that FormItem can tell the add and edit modes apart.
				items(datum) { item ->
					FormItem(item, { key, value ->
						model.addOrUpdateContentField(
							key,
							value
						)
					}, operate)
					MyDivider()
				}
			}
		}
	}
}

@Composable
fun AddTopBar(toBack: () -> Unit, type: String, operate: String){
	val typeTitle = mapType(type = type).typeTitle

	// If operate is neither "add" nor "edit", the prefix stays empty and the title shows only the
	// type title.
	var isOperate = ""
	if(operate == "add"){
		isOperate = "新增"
	}else if(operate == "edit"){
		isOperate = "编辑"
	}

	CenterAlignedTopAppBar(
		title = {
			Text(
				isOperate + typeTitle,
				color = MaterialTheme.colorScheme.primaryContainer,
				fontSize = 16.sp
			)
		},
		navigationIcon = {
			IconButton(onClick = toBack, content = ComposableSingletonsFormDesignRouteKt.backIcon)
		},
		colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
	)
}

@Composable
fun AddBottomAppBar(operate: String, onAddSubmit: () -> Unit, onEditSubmit: () -> Unit){
	BottomAppBar (
		containerColor = Color.White,
		contentPadding = PaddingValues(vertical = 15.dp)
	){
		Button(
			onClick = {
				if (operate == "add") {
					onAddSubmit()
				} else if(operate == "edit"){
					onEditSubmit()
				}
			},
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 25.dp, end = 25.dp),
			content = ComposableSingletonsFormDesignRouteKt.submitLabel
		)
	}
}
