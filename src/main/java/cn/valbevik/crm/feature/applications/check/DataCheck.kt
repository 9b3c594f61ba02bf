/*
 * Builds the data check screen: a single-line search field at the top and, below it, a spinner, an
 * empty placeholder or a lazy list of matched customers. DataCheck reads two StateFlows from a
 * DataCheckViewModel, the result list and the request state, and picks what to draw from them on
 * every recomposition. The search text lives in local remembered state and is handed, together
 * with the view model, to DataCheckDecorationBox. CustomerItemCheck draws one matched customer as
 * its name, owner and creation time, and reports taps through toDetail with the fixed kind
 * "customer" and the item's id.
 */
package cn.valbevik.crm.feature.applications.check

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.CheckDataItem
import cn.valbevik.crm.intent.AppAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataCheck(appAction: AppAction) {
    // Holds the search text; remember keeps it across recompositions, but it starts empty again
    // whenever DataCheck re-enters composition.
    val searchState = remember { mutableStateOf("") }

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions get the same DataCheckViewModel rather than a new, empty one.
    val dataCheckViewModel: DataCheckViewModel = viewModel()
    // collectAsState subscribes to the flow, and reading .value below makes this composable
    // recompose whenever the view model publishes a new list.
    val customer = dataCheckViewModel.customer.collectAsState()
    val uiState = dataCheckViewModel.uiState.collectAsState()

    // Reset the previously checked lists when the screen is first shown
    LaunchedEffect(Unit) {
        // With Unit as the key, this runs each time DataCheck enters composition and not on
        // recompositions; it empties the list and sets Idle, so the empty placeholder shows until
        // a search completes.
        dataCheckViewModel.clearCheckedLists()
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = "数据检查") },
                navigationIcon = {
                    IconButton(onClick = { appAction.back() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
                    .copy(containerColor = Color.White),
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(Color.White),
            ) {
                FillDivider()

                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                ) {
                    // BasicTextField draws only the editable text; the border, height and
                    // background come from the modifier, and the decoration box must call
                    // innerTextField to place the text within whatever it adds around it.
                    BasicTextField(
                        value = searchState.value,
                        onValueChange = { value -> searchState.value = value },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.onTertiary,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .background(Color.White),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 16.sp,
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        decorationBox = { innerTextField ->
                            DataCheckDecorationBox(
                                state = searchState,
                                viewModel = dataCheckViewModel,
                                innerTextField = innerTextField,
                            )
                        },
                    )
                }

                // Loading wins over everything else: while a request is in flight the spinner
                // replaces the whole area under the search field, whatever the list holds. Idle
                // and Success both fall through to the list check below.
                if (uiState.value is DataCheckViewModel.UiState.Loading)
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White)
                            .padding(top = 20.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        CircularProgressIndicator()
                    }
                else {
                    // Example: a reply with code 0 and three items gives Success and a non-empty
                    // list, so the LazyColumn shows; a non-zero code gives Idle and an empty list,
                    // so this placeholder shows.
                    if (customer.value.isEmpty())
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                                .padding(top = 50.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.empty_page),
                                contentDescription = null,
                                modifier = Modifier.size(100.dp),
                                contentScale = ContentScale.Fit,
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                modifier = Modifier,
                                text = "暂无相关数据",
                                style = TextStyle(
                                    color = MaterialTheme.colorScheme.onTertiary,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    else
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                        ) {
                            // DataCheckItems receives the State object rather than its value, so
                            // the list is read inside the LazyColumn content.
                            DataCheckItems(
                                customer = customer,
                                appAction = appAction,
                            )
                        }
                }
            }
        }
    )
}

/**
 * Draws one customer row; the label parts take the colour from the Text style, while each value is
 * drawn in a second colour through a SpanStyle.
 */
@Composable
fun CustomerItemCheck(
    item: CheckDataItem,
    toDetail: (String, Int) -> Unit,
) {
    // The click modifier follows the padding in the chain, so it covers only the area inside the
    // 20 dp and 15 dp insets, not the insets themselves.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp)
            .clickableNoRipper(onClick = {
                toDetail("customer", item.id)
            })
    ) {
        Text(
            text = item.name,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp,
        )
        // The label and the owner name are built into one annotated string, and the SpanStyle
        // overrides the colour only for the appended name.
        Text(
            text = buildAnnotatedString {
                append("所属人：")
                withStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    append(item.ownerUserName)
                }
            },
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp,
            )
        )
        // The creation time is appended as the item gives it, with no formatting.
        Text(
            text = buildAnnotatedString {
                append("创建时间：")
                withStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    append(item.createTime)
                }
            },
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp,
            )
        )
    }
    // MyDivider is emitted after the Column as a sibling, so it lies outside the padding and the
    // tap area; the caller's layout decides how the two are stacked.
    MyDivider()
}
