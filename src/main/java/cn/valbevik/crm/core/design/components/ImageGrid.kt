/*
 * Shows uploaded images as square tiles in a four-column grid inside a 150dp-high white panel.
 * While there are fewer images than limit, an add tile comes after the images. Each image tile
 * loads its url with Coil, cropped to fill the square, and has a delete icon. The grid keeps no
 * state of its own, so the caller must update images after onAddClick or onDeleteClick before the
 * grid changes.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.model.crm.UploadResponse
import coil.compose.AsyncImage

/**
 * 图片网格，数量未达上限时末尾显示添加按钮
 */
@Composable
fun ImageGrid(
    images: List<UploadResponse>,
    limit: Int,
    onAddClick: () -> Unit,
    onDeleteClick: (UploadResponse) -> Unit,
) {
    // A null entry marks the add tile. For example, limit 9 with 3 images gives 4 entries, while 9
    // images give 9 entries and no add tile.
    val displayList = if (images.size < limit) images + listOf(null) else images

    // The height is fixed, so rows that do not fit scroll inside the grid instead of making the
    // panel taller.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .height(150.dp)
            .background(Color.White)
            .padding(top = 15.dp),
        contentPadding = PaddingValues(8.dp)
    ) {
        // Lookups go by position, so when the add tile is present the last index gives null.
        items(displayList.size) { index ->
            val item = displayList[index]
            // The whole tile is clickable but acts only for the add tile. Image tiles respond only
            // through their delete icon.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .aspectRatio(1f)
                    .background(Color(0xFFEEEEEE), shape = RoundedCornerShape(4.dp))
                    .clickable { if (item == null) onAddClick() },
                contentAlignment = Alignment.Center
            ) {
                if (item != null) {
                    // 使用 Coil 加载图片
                    AsyncImage(
                        model = item.url, // 加载 URL
                        contentDescription = "Uploaded Image",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // 删除按钮
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                        tint = Color.Gray,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable {
                                // Hands the tile's UploadResponse to the caller, which decides how
                                // to remove it.
                                onDeleteClick(item)
                            }
                    )
                } else {
                    // 添加按钮
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "Add Image",
                        tint = Color.Gray
                    )
                }
            }
        }
    }
}
