/*
 * Builds the detail screen for one CRM record. DetailRoute reads the type, id, detail data,
 * combined tab data and batch id from DetailViewModel as Compose state and triggers a single load
 * when it is first composed. It then lays out a Scaffold with EditTopBar, an EditBottomBar that
 * appears only for some types, and a column holding the header box and the tab row. Navigation is
 * handed to callbacks taken from IndexAction.
 */
package cn.valbevik.crm.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.CenterAlignedTopAppBar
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.feature.detail.bottomTabBar.EditBottomBar
import cn.valbevik.crm.feature.detail.topBox.ConfigurableTabRow
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.intent.IndexAction

@Composable
fun DetailRoute(
     indexAction: IndexAction
) {

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state flows.
    val viewModel:DetailViewModel = viewModel<DetailViewModel>()
    val type by viewModel.type.collectAsState()
    val id by viewModel.id.collectAsState()
    val detailData by viewModel.detailData.collectAsState()
    val detailCombined by viewModel.detailCombined.collectAsState()
    val batchId by viewModel.batchId.collectAsState()

    // Because the key is Unit, this runs once when the composable enters composition and uses the
    // type seen at that moment; a later change to type does not start another load.
    LaunchedEffect(Unit) {
        // The "invoice" type has its own loader; every other type loads head data.
        if (type != "invoice"){
            viewModel.loadForHeadData()
        }else{
            viewModel.invoiceDetailData()
        }
    }

    // The mapped typeTitle feeds both the top bar text and DetailTopBox, so both show the same
    // label.
    val title = mapType(type)
    val crmTitle = title.typeTitle
    Scaffold(
        topBar = {
            EditTopBar(crmTitle,indexAction.back)
        },

        bottomBar = {
            // The public pool ("seas") has no edit/follow actions
            if (type != "seas"){
                // The id and batchId are passed along with the edit, follow and back callbacks, so
                // the bar's actions apply to this record.
                EditBottomBar(
                    type,
                    id,
                    batchId,
                    indexAction.toEdit,
                    indexAction.toFollow,
                    indexAction.back
                )
            }

        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
                    .background(color = Color.White)
            ){
                FillDivider()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ){
                    DetailTopBox(type,crmTitle,detailData)
                }

                // A 10dp band in the theme's onSecondary colour separates the header from the
                // tabs.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.onSecondary)
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ){
                    // detailCombined supplies the tab content; the add and invoice-info callbacks
                    // and batchId are passed through for actions inside the tabs.
                    ConfigurableTabRow(
                        type,
                        detailCombined,
                        indexAction.toAdd,
                        indexAction.toAddInvoiceInfo,
                        batchId
                    )
                }

            }
        }
    )

}

@Composable
fun EditTopBar(
    crmTitle:String,
    toBack: () ->Unit
){
    // Copies the default centered-bar colours and changes only the container to white, so the
    // other default colours stay.
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
            containerColor = Color.White
        ),
        title = {
            Text(
                text = "$crmTitle"+"详情",
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        },
        navigationIcon = {
            IconButton(
                onClick = { toBack() }
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowLeft,
                    contentDescription = null
                )
            }
        }
    )
}
