/*
 * Shows a company search screen: a single-line text field is paired with an InputViewModel, and
 * the body shows a spinner, an empty placeholder or a lazy result list depending on the model's
 * uiState and wildcardLists flows. The typed text lives in local remembered state, and both that
 * state and the model are handed to SearchDecoration, which draws around the field. The result
 * rows come from registrationUIItems, which receives the AppAction. WildcardLists draws one result
 * entry with a click callback. On first composition the model's list is cleared, so results left
 * over in the model are not shown on entry.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.WildcardItem
import cn.valbevik.crm.feature.formdesign.input.InputViewModel
import cn.valbevik.crm.intent.AppAction

@Composable
fun RegistrationUI(appAction: AppAction) {
    // The text starts empty and lives only in this composable, so it survives recomposition but is
    // reset when the screen leaves composition.
    val input = remember { mutableStateOf("") }
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the model may
    // already hold results when this screen opens.
    val model: InputViewModel = viewModel()
    // collectAsState turns both flows into Compose state, so each new emission recomposes the
    // branches below.
    val wildcardLists by model.wildcardLists.collectAsState()
    val uiState by model.uiState.collectAsState()
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.clearWildcardLists()
    }
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = { RegistrationUITitle() },
            navigationIcon = { NavigationIcon(appAction) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
                .copy(containerColor = Color.White)
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The divider sits between the app bar and the search row.
            FillDivider()
            Row(
                modifier = Modifier
                    .background(color = Color.White)
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // onValueChange only writes to input; the decorationBox passes the same input
                // state and model to SearchDecoration, which wraps innerTextField inside the fixed
                // 35dp-high bordered box.
                BasicTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(35.dp)
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.onTertiary,
                            RoundedCornerShape(8.dp)
                        )
                        .background(Color.White),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField ->
                        SearchDecoration(
                            input = input,
                            model = model,
                            innerTextField = innerTextField
                        )
                    }
                )
            }
            // Loading takes precedence: while it lasts, neither the list nor the placeholder is
            // shown, even if wildcardLists still holds items.
            if (uiState is InputViewModel.UiState.Loading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.White)
                        .padding(top = 20.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // Any non-Loading state with an empty list reaches this branch, so the state right
                // after clearing and a search with no matches show the same placeholder.
                if (wildcardLists.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.White)
                            .padding(top = 50.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.empty_page),
                            contentDescription = null,
                            modifier = Modifier.size(100.dp),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // The text reads "no related data".
                        Text(
                            text = "暂无相关数据",
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.onTertiary,
                                fontSize = 14.sp
                            )
                        )
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.White)
                    ) {
                        // registrationUIItems runs inside the LazyListScope, so its rows are
                        // composed only as they scroll into view; it gets appAction along with the
                        // current list.
                        registrationUIItems(
                            uiLists = wildcardLists,
                            appAction = appAction
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun WildcardLists(item: WildcardItem, onSelect: () -> Unit) {
    // Padding is applied before clickableNoRipper, so the 20dp sides and 10dp top lie outside the
    // tap area; only the inner content and the divider respond to a tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
            .clickableNoRipper { onSelect() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.companyName,
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        )
        // The label means "unified social credit code:" and is followed directly by the item's
        // creditCode.
        Text(
            text = "统一社会信用代码：${item.creditCode}",
            modifier = Modifier.padding(bottom = 10.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 15.sp
            )
        )
        // The divider sits inside the clickable column, below the 10dp bottom padding of the code
        // line, so each entry ends with its own separator.
        FillDivider()
    }
}
