/*
 * Builds the address book screen in Compose. The screen has a white top bar, a search pill that
 * opens search when tapped, a horizontally scrolling breadcrumb of departments, and either the
 * children of the current department node or a paged list of users. AddressBookUI reads two
 * streams from AddressViewmodel: the department tree and a Flow of PagingData<User>. It owns the
 * breadcrumb list and hands it to both the breadcrumb and the tree list. On entry it asks for the
 * tree of id 0 and seeds the breadcrumb with a matching root entry. AddressItem draws one tree
 * node, and ListView with addressBookUiListItem draws the paged users.
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.BreadcrumbNavigation
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.DeptListItem
import cn.valbevik.crm.core.model.UserManager
import cn.valbevik.crm.core.model.user.TreeNode
import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.intent.MineAction
import kotlinx.coroutines.flow.Flow

@Composable
fun AddressBookUI(action: MineAction) {

    val addressViewmodel: AddressViewmodel = viewModel()
    // The view model exposes a state whose value is itself a Flow, so a new Flow emitted there
    // recomposes this screen with that Flow.
    val datum: Flow<PagingData<User>> = addressViewmodel.datum.collectAsState().value
    // collectAsLazyPagingItems remembers its result per Flow instance, so swapping the Flow above
    // starts a fresh paged list instead of reusing the old items.
    val userList: LazyPagingItems<User> = datum.collectAsLazyPagingItems()
    // Holds the node whose children are listed below; a null node or one with no children leads to
    // the empty message.
    val departmentTree = addressViewmodel.departmentsTree.collectAsState()

    // True shows the breadcrumb and the department tree; false hides the breadcrumb and shows the
    // paged ListView instead.
    val isListView = remember { mutableStateOf(true) }
    // A snapshot state list, so adding or removing crumbs recomposes BreadcrumbNavigation;
    // remember keeps the path across recompositions.
    val departList = remember { mutableStateListOf<DeptListItem>() }
    val isSearchVisible = remember { mutableStateOf(true) }

    val listState = rememberScrollState()

    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Id 0 here matches the id of the root crumb added next, so the first crumb and the first
        // tree load refer to the same node.
        addressViewmodel.getDepartmentsTree(0)
        departList.add(
            DeptListItem(
                id = 0,
                name = UserManager.userInfo?.siteName?:"",
                index = 1
            )
        )
    }

    // maxValue is the furthest scroll offset, that is content width minus visible width and 0 when
    // the crumbs fit; for example 500px of crumbs in a 300px row gives 200, and a new crumb raises
    // it, which retriggers the effect below.
    val departCount = listState.maxValue

    // 内容宽度变化时自动滚动到最右边
    LaunchedEffect(departCount) {
        listState.animateScrollTo(listState.maxValue)
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { AddressBookSiteNameText(isListView) },
                navigationIcon = { AddressBookBackButton(action) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                )
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.onSecondary)
                    .padding(innerPadding)
            ) {
                FillDivider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 20.dp, vertical = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) lets this grey pill take all the width the outer row leaves; the
                    // whole pill is the tap target and the text inside is a fixed hint, not an
                    // input field.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(
                                color = Color(0xFFF6F7F8),
                                shape = RoundedCornerShape(8.dp) // 8dp圆角
                            )
                            .padding(start = 8.dp)
                            .clickableNoRipper {
                                // OpenUserSearch(action) returns a function, which the trailing ()
                                // calls straight away on each tap.
                                OpenUserSearch(action)()
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            modifier = Modifier.size(20.dp),
                            contentDescription = null,
                            tint = Color(0xFF6B6E72)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "请搜索",
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.secondaryContainer,
                                fontSize = 14.sp
                            )
                        )
                    }
                }

                if (isListView.value) {
                    // This row uses the same listState as the auto-scroll effect, so the newest
                    // crumb at the right end is scrolled into view; padding sits before
                    // horizontalScroll and so stays outside the scrolling content.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(start = 20.dp,end=20.dp,bottom=15.dp)
                            .horizontalScroll(listState),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The breadcrumb and the tree list below get the same departList and view
                        // model, so both work on one shared path.
                        BreadcrumbNavigation(departList, onItemClick = { item ->
                            DeptItemClick(departList, addressViewmodel)(item)
                        })
                    }
                }

                // This gap lets the onSecondary background show between the header and the list.
                Spacer(modifier = Modifier.height(15.dp))

                if (isListView.value) {
                    val departmentNode =
                        departmentTree.value
                    // An empty children list is treated the same as a missing node, so both show
                    // the no-members message.
                    val childrenList = departmentNode?.childrenList?.takeIf { it.isNotEmpty() }
                    if (childrenList != null) {
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            // AddressBookListContent is called inside the LazyColumn scope, so the
                            // items it emits become lazy rows of this column.
                            AddressBookListContent(childrenList, addressViewmodel, departList, action)
                        }
                    } else {
                        // Until the view model's current node has children, this full-size white
                        // box with the message at the top is shown instead of a list.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                                .padding(20.dp),
                            contentAlignment = Alignment.TopCenter, // 顶部居中对齐
                        ) {
                            Text(
                                text = "部门暂无成员",
                                style = MaterialTheme.typography.displayMedium,
                            )
                        }
                    }
                } else {
                    ListView(userList = userList)
                }
            }
        }
    )
}

/**
 * Emits an icon or avatar, a spacer and the name with no container of its own, so the caller's
 * layout decides how these three sit together.
 */
@Composable
fun AddressItem(list: TreeNode) {
    // Only the exact type string "dept" draws the department icon; any other type is drawn as a
    // person.
    if (list.type == "dept") {
        Icon(
            painter = painterResource(id = R.drawable.dept),
            contentDescription = "部门",
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    } else {
        // The network avatar is used only for a non-empty URL, and a failed load falls back to
        // user_img. AsyncImage returns Unit, so the let result is never null and the fallback
        // Image below runs only when avatar is null or empty.
        list.avatar?.takeIf { it.isNotEmpty() }?.let { avatar ->
            AsyncImage(
                model = avatar,
                contentDescription = "用户头像",
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                error = painterResource(id = R.drawable.user_img)
            )
        } ?: Image(
            painter = painterResource(id = R.drawable.user_img),
            contentDescription = "默认头像",
            modifier = Modifier.size(30.dp)
        )
    }
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = list.name,
        style = TextStyle(
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    )
}


@Composable
fun ListView(userList: LazyPagingItems<User>) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Rows are addressed by position only, with no stable keys, so the slots follow the
        // current snapshot of itemCount.
        items(userList.itemCount) { index ->
            addressBookUiListItem(userList, index)
        }
    }
}

// One colleague of the paged list: name and department.
@Composable
private fun addressBookUiListItem(userList: LazyPagingItems<User>, index: Int) {
    // Indexing LazyPagingItems tells Paging which position is being shown, which can trigger
    // loading of further pages; a null placeholder for a not-yet-loaded slot draws nothing.
    val user = userList[index] ?: return
    // Null fields become empty strings, so a user with no nickname and dept "Sales" shows as "
    // Sales".
    Text(
        text = user.nickName.orEmpty() + "  " + user.deptName.orEmpty(),
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 20.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        fontSize = 16.sp
    )
}
