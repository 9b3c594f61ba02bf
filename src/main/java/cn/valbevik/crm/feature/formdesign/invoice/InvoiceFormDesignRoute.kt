/*
 * Builds a Compose screen for entering an invoice and routes its edits back into one form object.
 * InvoiceFormDesignRoute gets the ViewModel, reads its current operate string and creates the form
 * state, then hands that state to FormDesignInvoiceScreen along with the fixed dialog and
 * invoice-type lists. The screen lays out rows top to bottom, and each editable row writes back
 * through a change lambda that replaces the whole InvoiceFormDesign with a copy. Two of those
 * lambdas also set error flags for the required invoice amount and invoice title. The top bar's
 * title follows operate, and both bars get the same toBack callback.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.formdesign.DialogData
import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign
import cn.valbevik.crm.core.model.formdesign.InvoiceType
import cn.valbevik.crm.feature.formdesign.invoice.data.DialogsData
import cn.valbevik.crm.feature.formdesign.invoice.data.InvoiceTypeData
import cn.valbevik.crm.intent.IndexAction
import cn.valbevik.crm.feature.me.deptSearch.backIcon

/**
 * Entry point for the invoice form. It joins navigation (indexAction.back), ViewModel state and
 * the form state to the stateless screen below.
 */
@Composable
fun InvoiceFormDesignRoute(
    indexAction: IndexAction
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions and configuration changes reuse the same model.
    val model = viewModel<InvoiceFormDesignViewModel>()
    // collectAsState() with no initial value reads a StateFlow, so operate holds the flow's
    // current string, and this function recomposes whenever the flow emits a new one.
    val operate = model.operate.collectAsState().value

    // The form starts as a default-constructed InvoiceFormDesign. Plain remember keeps it across
    // recompositions but not across activity recreation, and the ViewModel does not hold it.
    val invoiceForm = remember { mutableStateOf(InvoiceFormDesign()) }

    // The MutableState holder is passed, not its value, so the screen can both read the fields and
    // write replacements that this state then keeps.
    FormDesignInvoiceScreen(
        toBack = indexAction.back,
        operate = operate,
        invoiceForm = invoiceForm,
        dialogs = DialogsData.dialogs,
        types = InvoiceTypeData.types
    )
}

/**
 * Renders the form and keeps no form data of its own: every field is read from invoiceForm.value,
 * and every edit goes back into invoiceForm. toBack defaults to a no-op for callers that have no
 * navigation.
 */
@Composable
fun FormDesignInvoiceScreen(
    toBack: () -> Unit = {},
    operate: String,
    invoiceForm: MutableState<InvoiceFormDesign>,
    dialogs: List<DialogData>,
    types: List<InvoiceType>
) {
    // Both error flags start false, so a required field that is empty on first display shows no
    // message until the user edits it.
    val invoiceMoneyError = remember { mutableStateOf(false) }
    val invoiceTitleError = remember { mutableStateOf(false) }

    // The top and bottom bars both take toBack. The body gets innerPadding so its rows are not
    // drawn under the bars.
    Scaffold(
        topBar = {
            TopInvoiceBar(toBack, operate)
        },
        bottomBar = {
            BottomInvoiceBar(operate, toBack)
        }
    ) { innerPadding ->
        val contractMoneyChange = remember(invoiceForm) {
            { newContractMoney: String ->
                // 合同金额
                invoiceForm.value = invoiceForm.value.copy(contractMoney = newContractMoney)
            }
        }
        // Each change lambda is keyed on the invoiceForm holder, so it is rebuilt only if a
        // different holder is passed. It reads invoiceForm.value when it is called, so each copy
        // starts from the latest form and keeps edits made in the other fields.
        val invoiceMoneyChange = remember(invoiceForm) {
            { newInvoiceMoney: String ->
                // 发票金额
                invoiceForm.value = invoiceForm.value.copy(invoiceMoney = newInvoiceMoney)
                // The check is an exact empty-string match: a value of only spaces counts as
                // filled. The flag is set again on every keystroke, so it follows the current text
                // rather than latching.
                if (newInvoiceMoney == "") {
                    invoiceMoneyError.value = true
                } else {
                    invoiceMoneyError.value = false
                }
            }
        }
        // Same rule as the invoice amount: the title error appears only when the text is exactly
        // "" after an edit, and any character clears it.
        val invoiceTitleChange = remember(invoiceForm) {
            { newInvoiceTitle: String ->
                // 发票抬头
                invoiceForm.value = invoiceForm.value.copy(invoiceTitle = newInvoiceTitle)
                if (newInvoiceTitle == "") {
                    invoiceTitleError.value = true
                } else {
                    invoiceTitleError.value = false
                }
            }
        }
        // The tax number, bank, account and address lambdas only copy the new text into the form
        // and set no error flag.
        val taxNumberChange = remember(invoiceForm) {
            { newTaxNumber: String ->
                // 纳税人识别号
                invoiceForm.value = invoiceForm.value.copy(taxNumber = newTaxNumber)
            }
        }
        val depositBankChange = remember(invoiceForm) {
            { newDepositBank: String ->
                // 开户行
                invoiceForm.value = invoiceForm.value.copy(depositBank = newDepositBank)
            }
        }
        val depositAccountChange = remember(invoiceForm) {
            { newDepositAccount: String ->
                // 开户账号
                invoiceForm.value = invoiceForm.value.copy(depositAccount = newDepositAccount)
            }
        }
        // The invoice address text is stored in the depositAddress field of the form.
        val depositAddressChange = remember(invoiceForm) {
            { newDepositAddress: String ->
                // 发票地址
                invoiceForm.value =
                    invoiceForm.value.copy(depositAddress = newDepositAddress)
            }
        }

        // Row order here is the order on screen: two dialog cells, then contract amount, invoice
        // amount, date, type, title, a third dialog cell, and the bank details.
        Column(modifier = Modifier.padding(innerPadding)) {
            // getOrNull returns null instead of throwing when the list is shorter. For example,
            // with a two-entry list the cell at index 2 further down gets null.
            DialogCell(dialogs.getOrNull(0))
            DialogCell(dialogs.getOrNull(1))
            // 合同金额
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "合同金额",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // Shows contractMoney and sends every change through contractMoneyChange.
                // KeyboardType.Number asks for a numeric keyboard, and ImeAction.Done sets the
                // keyboard's action button; this is the only field here that passes an action.
                MyBasicTextField(
                    value = invoiceForm.value.contractMoney,
                    onValueChange = contractMoneyChange,
                    modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                    placeholder = "请输入",
                    singleLine = true, // 设置你想要的文本框的最大行数
                    type = KeyboardType.Number, // 设置键盘类型为数字
                    action = ImeAction.Done,
                )
            }
            // MyDivider sits between rows. The white Row backgrounds make the rows read as
            // separate cells.
            MyDivider()

            // 发票金额
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "发票金额",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )
                // 必填
                Image(
                    painter = painterResource(R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // The field and its error text share a Column aligned to End, so the red message
                // appears under the field at the right edge.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.End
                ) {
                    // Unlike the contract amount field, this one passes no action, so it gets
                    // MyBasicTextField's default IME action.
                    MyBasicTextField(
                        value = invoiceForm.value.invoiceMoney,
                        onValueChange = invoiceMoneyChange,
                        modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                        placeholder = "请输入",
                        singleLine = true, // 设置你想要的文本框的最大行数
                        type = KeyboardType.Number, // 设置键盘类型为数字
                    )
                    // Example: typing "12" and then deleting both digits calls invoiceMoneyChange
                    // with "", which sets the flag, so this message appears until a character is
                    // typed again.
                    if (invoiceMoneyError.value) {
                        Text("该字段必填", color = Color.Red, fontSize = 12.sp)
                    }
                }
            }
            // The date and type cells after this divider receive only values read from the form.
            // No change lambda is passed to them here.
            MyDivider()

            // 发票日期
            DateTimeCell(invoiceForm.value.invoiceDate)

            // 发票类型
            SelectCell(invoiceForm.value.invoiceType, invoiceForm.value.invoiceTypeName)

            // 发票抬头
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "发票抬头",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )
                // 必填
                Image(
                    painter = painterResource(R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // Same layout as the invoice amount, with the field over its right-aligned error
                // text.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.End
                ) {
                    // The title field passes no keyboard type or IME action, so it uses
                    // MyBasicTextField's defaults for both.
                    MyBasicTextField(
                        value = invoiceForm.value.invoiceTitle,
                        onValueChange = invoiceTitleChange,
                        modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                        placeholder = "请输入",
                        singleLine = true // 设置你想要的文本框的最大行数

                    )
                    // Shown only after an edit that left the title exactly empty, as set in
                    // invoiceTitleChange.
                    if (invoiceTitleError.value) {
                        Text("该字段必填", color = Color.Red, fontSize = 12.sp)
                    }
                }
            }

            // Divider that closes the invoice title row.
            MyDivider()

            // The third dialog entry, at index 2, is placed after the title, apart from the first
            // two at the top. Its position in the list decides where it appears.
            DialogCell(dialogs.getOrNull(2))

            // 纳税人识别号
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "纳税人识别号",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // Optional field: there is no required marker and no error text, and edits go
                // straight into taxNumber.
                MyBasicTextField(
                    value = invoiceForm.value.taxNumber,
                    onValueChange = taxNumberChange,
                    modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                    placeholder = "请输入",
                    singleLine = true, // 设置你想要的文本框的最大行数
                )
            }
            MyDivider()

            // 开户行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "开户行",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // Optional bank name field, with the same single-line, no-validation pattern as
                // the tax number.
                MyBasicTextField(
                    value = invoiceForm.value.depositBank,
                    onValueChange = depositBankChange,
                    modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                    placeholder = "请输入",
                    singleLine = true, // 设置你想要的文本框的最大行数
                )
            }
            MyDivider()

            // 开户账号
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // 表头
                Text(
                    "开户账号",
                    modifier = Modifier
                        .width(100.dp),
                    fontSize = 16.sp, // Set the font size as per your design requirement
                    color = MaterialTheme.colorScheme.primaryContainer
                )

                // Add some spacing between the columns
                Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                // Optional account field. It uses the default keyboard type, unlike the two amount
                // fields.
                MyBasicTextField(
                    value = invoiceForm.value.depositAccount,
                    onValueChange = depositAccountChange,
                    modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                    placeholder = "请输入",
                    singleLine = true, // 设置你想要的文本框的最大行数
                )
            }
            MyDivider()

            // The address row is wrapped in an extra padded Column, so its inset adds up: 16 dp
            // from this Column plus 20 dp from the Row gives 36 dp of horizontal inset, against 20
            // dp for the other rows.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
            ) {
                // 发票地址
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 20.dp, vertical = 15.dp), // Adjust the padding as needed
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // 表头
                    Text(
                        "发票地址",
                        modifier = Modifier
                            .width(100.dp),
                        fontSize = 16.sp, // Set the font size as per your design requirement
                        color = MaterialTheme.colorScheme.primaryContainer
                    )

                    // Add some spacing between the columns
                    Spacer(modifier = Modifier.width(10.dp)) // Adjust spacing as per your layout requirements

                    // Writes to depositAddress through depositAddressChange. It is the last
                    // editable field in the form.
                    MyBasicTextField(
                        value = invoiceForm.value.depositAddress,
                        onValueChange = depositAddressChange,
                        modifier = Modifier.fillMaxWidth(), // 充满剩余空间
                        placeholder = "请输入",
                        singleLine = true, // 设置你想要的文本框的最大行数
                    )
                }
                // This divider is inside the padded Column, so it is inset 16 dp on each side
                // instead of spanning the full width like the earlier dividers.
                MyDivider()
            }
        }
    }
}

/**
 * Builds the title from operate: "add" (新增, new) and "edit" (编辑, edit) get a prefix before 发票
 * (invoice).
 */
@Composable
fun TopInvoiceBar(
    toBack: () -> Unit,
    operate: String
) {
    // Starts empty, so any operate value other than "add" or "edit", including an empty string,
    // gives the bare title 发票. Example: "edit" gives 编辑发票.
    var isOperate = ""
    if (operate == "add") { // 新增
        isOperate = "新增"
    } else if (operate == "edit") { // 编辑
        isOperate = "编辑"
    }
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = "$isOperate" + "发票",
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.primaryContainer
            )
        },
        navigationIcon = {// 返回图标
            IconButton(onClick = toBack) {
                // The back icon is drawn inside an IconButton whose click runs toBack, the same
                // navigation callback passed to the bottom bar.
                backIcon()
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
    )
}

/**
 * Bottom bar holding one full-width button.
 */
@Composable
fun BottomInvoiceBar(operate: String, toBack: () -> Unit) {
    // The white container matches the top bar, and the 15 dp vertical padding sets the space above
    // and below the button.
    BottomAppBar(containerColor = Color.White, contentPadding = PaddingValues(vertical = 15.dp)) {
        Button(
            onClick = {
                toBack()
            },
            modifier = Modifier
                .fillMaxWidth() // Fill available width
                .padding(start = 25.dp, end = 25.dp)
        ) {
            // The button's click runs toBack. It does not read invoiceForm or the error flags, so
            // pressing it leaves the screen whatever the field values are.
            submitLabel()
        }
    }
}
