/*
 * A Compose screen for entering a new invoice record. Six text fields each keep their value in
 * remembered state, and the title and phone fields check their input as the user types. The save
 * button passes those state holders to AddViewModel through SubmitInvoiceClick. The view model's
 * uiState is collected here: it shows a spinner while the state is Loading and navigates back
 * through IndexAction once it turns Success. AddTopInvoiceBar draws the centered title bar, and
 * its back arrow calls the same IndexAction.back as a successful save.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Button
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.feature.detail.invoiceInfoTab.add.AddViewModel.UiState
import cn.valbevik.crm.intent.IndexAction

/**
 * Builds the whole form and joins it to AddViewModel. Field values and error flags are created
 * with remember, so they last only as long as this composition. Navigation never happens directly
 * from the save button; it happens only in reaction to the view model's state.
 */
@Composable
fun AddUI(indexAction: IndexAction) {
    // The error flags start false and change only inside the fields' change handlers. A field the
    // user never edits therefore shows no error message, even when it is required.
    val invoiceTitleError = remember { mutableStateOf(false) }
    val telephoneError = remember { mutableStateOf(false) }

    // The holders themselves are handed to SubmitInvoiceClick below, not the strings they contain.
    val invoiceTitle = remember {
        mutableStateOf("")
    }
    val taxNumber = remember {
        mutableStateOf("")
    }
    val depositBank = remember {
        mutableStateOf("")
    }
    val depositAccount = remember {
        mutableStateOf("")
    }
    val depositAddress = remember {
        mutableStateOf("")
    }
    val telephone = remember {
        mutableStateOf("")
    }
    // viewModel() resolves against the nearest ViewModelStoreOwner, so recomposition keeps reusing
    // the same instance and its pending request.
    val addViewModel: AddViewModel = viewModel()
    // collectAsState with no initial value requires a StateFlow. Each new emission recomposes this
    // screen and also restarts the LaunchedEffect below.
    val uiState by addViewModel.uiState.collectAsState()

    // Keying on uiState reruns the effect whenever the state changes. Only a Success value leads
    // to back navigation, so Loading and any other state leave the user on the form.
    LaunchedEffect(key1 = uiState) {
        if (uiState is UiState.Success) {
            indexAction.back()
        }
    }

    // Read during composition because SubmitInvoiceClick takes it as an argument, and
    // CompositionLocals cannot be read from a plain click lambda.
    val context = LocalContext.current

    Scaffold(topBar = {
        AddTopInvoiceBar(toBack = indexAction.back)
    }) {
        // padding(it) applies the Scaffold's inner padding so the first row starts below the top
        // bar. verticalScroll lets the six rows and the button scroll when the screen is short.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FillDivider()
            // Every row has the same layout: a 100 dp label, an optional marker, a 10 dp gap, then
            // a column that fills the remaining width and right-aligns the input and any error
            // text under it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "开票抬头",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                // The required marker appears only on the invoice-title row. No other field is
                // marked as mandatory here.
                Image(
                    painter = painterResource(id = R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        invoiceTitle.value,
                        {
                            invoiceTitle.value = it
                            // The error is set from the new text each time it changes. For
                            // example, typing "A" clears it, and deleting back to "" sets it,
                            // which shows the red message until the user types again.
                            invoiceTitleError.value = it.isEmpty()
                        },
                        modifier = Modifier,
                        placeholder = "请输入开票抬头",
                        singleLine = true,
                    )
                    // The message sits under the input inside the same end-aligned column, so it
                    // lines up to the right with the field.
                    if (invoiceTitleError.value) {
                        Text("开票抬头必填", color = Color.Red, fontSize = 12.sp)
                    }
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "纳税人识别号",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // The tax number, bank, account and address fields store whatever is typed and
                    // do no checking in this composable.
                    MyBasicTextField(
                        taxNumber.value,
                        { taxNumber.value = it },
                        modifier = Modifier,
                        placeholder = "请输入纳税人识别号",
                        singleLine = true,
                    )
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "开户行",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        depositBank.value,
                        { depositBank.value = it },
                        modifier = Modifier,
                        placeholder = "请输入开户行名称",
                        singleLine = true,
                    )
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "开户账号",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        depositAccount.value,
                        { depositAccount.value = it },
                        modifier = Modifier,
                        placeholder = "请输入开户账号",
                        singleLine = true,
                    )
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "开票地址",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        depositAddress.value,
                        { depositAddress.value = it },
                        modifier = Modifier,
                        placeholder = "请输入开票地址",
                        singleLine = true,
                    )
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "手机号",
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        telephone.value,
                        {
                            telephone.value = it
                            // An empty phone field is accepted. Non-empty text must match
                            // Android's Patterns.PHONE across the whole string, because matches()
                            // requires a full match rather than a partial find. For example, ""
                            // gives no error, while "abc" sets the error.
                            telephoneError.value = it.isNotEmpty() && !Patterns.PHONE.matcher(it).matches()
                        },
                        modifier = Modifier,
                        placeholder = "请输入手机号",
                        singleLine = true,
                    )
                    // The flag changes only on edits, so a bad number stays flagged until the text
                    // is changed to something valid or cleared.
                    if (telephoneError.value) {
                        Text("手机号格式不正确", color = Color.Red, fontSize = 12.sp)
                    }
                }
            }
            MyDivider()

            // The spinner is centered horizontally within the column and appears only while
            // uiState is Loading. It sits just above the save button.
            if (uiState is UiState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
            // The arguments follow SubmitInvoiceClick's parameter order, not the on-screen order: the
            // telephone comes second, before the tax number. Reordering either side without the
            // other silently swaps the fields.
            Button(
                onClick = SubmitInvoiceClick(
                        context,
                        addViewModel,
                        invoiceTitle,
                        telephone,
                        taxNumber,
                        depositBank,
                        depositAccount,
                        depositAddress
                    ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp),
            ) {
                // Tapping runs the lambda that SubmitInvoiceClick built when this button was
                // composed. Any reaction on screen comes back only through uiState.
                Text("保存开票信息")
            }
        }
    }
}

/**
 * A stateless bar: it takes the back action as a parameter instead of reading IndexAction itself.
 * This lets AddUI pass indexAction.back, the same action the LaunchedEffect uses after a
 * successful save.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AddTopInvoiceBar(
    toBack: () -> Unit
) {
    // The default center-aligned colors are copied with a white container so the bar matches the
    // form's white background. The other default colors are left unchanged.
    CenterAlignedTopAppBar(
        title = { Text("新增开票信息") },
        navigationIcon = {
            IconButton(onClick = toBack) {
                // AutoMirrored flips the arrow in right-to-left layouts, so it always points
                // toward the back direction.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = "返回",
                    tint = MaterialTheme.colorScheme.primaryContainer
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
    )
}
