/*
 * Fixed set of four navigation destinations, each pairing a route string for the nav graph with
 * the label and icon of its bar item.
 */
package com.norrito.live

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Screen(val route: String, val label: String, val icon: ImageVector) {
    object Home : Screen("home", "Home", Icons.Default.Home)
    object AllChannels : Screen("all_channels", "Channels", Icons.AutoMirrored.Filled.List)
    /**
     * Uses the same List icon as AllChannels, so only the label tells these two apart.
     */
    object Schedules : Screen("schedules", "Schedules", Icons.AutoMirrored.Filled.List)
    object Profile : Screen("profile", "Profile", Icons.Default.Person)
}
