/*
 * Renders one lazy-list entry from a list of track groups as a row per track. Each row is labelled
 * by track type and can be clicked to report the group and track index. Tracks the group marks as
 * selected show a check mark.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.media3.common.C
import androidx.media3.common.Tracks

internal class TrackItemContent(
  private val items: List<Tracks.Group>,
  private val trackType: Int,
  private val onTrackSelected: (Tracks.Group, Int) -> Unit,
  private val accentColor: Long
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    val group = items[index]
    // One row per track in the group
    for (i in 0 until group.length) {
      val format = group.getTrackFormat(i)
      // Video rows show the track height, so 1080 gives "1080p". Audio rows show the uppercased
      // language, or "Unknown" when it is absent. Any other type falls back to the track's
      // position in the group.
      val label = when (trackType) {
        C.TRACK_TYPE_VIDEO -> "${format.height}p"
        C.TRACK_TYPE_AUDIO -> format.language?.uppercase() ?: "Unknown"
        else -> "Track $i"
      }
      
      // The transparent container lets the surrounding background show through each row.
      ListItem(
        headlineContent = { Text(label) },
        modifier = Modifier.clickable { onTrackSelected(group, i) },
        trailingContent = {
          if (group.isTrackSelected(i)) {
            // accentColor is passed to Color(Long), which reads it as a packed ARGB value.
            Icon(Icons.Default.Check, contentDescription = null, tint = Color(accentColor))
          }
        },
        colors = ListItemDefaults.colors(
          containerColor = Color.Transparent
        )
      )
    }
  }
}
