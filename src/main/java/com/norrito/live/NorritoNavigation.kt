/*
 * Builds the app's one navigation graph inside a dark Material theme. A Scaffold holds a four-tab
 * bottom bar, and a NavHost maps route strings to screens. Screens receive callbacks instead of
 * the controller, so the shared lambdas decide how each move changes the back stack. Tab switches
 * pop back to Home and stay single-top, while the category, player and payment routes are pushed
 * on top. The current back-stack entry is observed as state, so the bar's selected tab follows
 * every navigation.
 */
package com.norrito.live

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norrito.live.presentation.ui.payment.PaymentScreen
import com.norrito.live.presentation.ui.screens.CategoryScreen
import com.norrito.live.presentation.ui.screens.ChannelsScreen
import com.norrito.live.presentation.ui.screens.HomeScreen
import com.norrito.live.presentation.ui.screens.PaywallScreen
import com.norrito.live.presentation.ui.screens.PlayerScreen
import com.norrito.live.presentation.ui.screens.ProfileScreen
import com.norrito.live.presentation.ui.screens.SchedulesScreen

/**
 * The bar's items appear in this order. Each item's route is compared with the current destination
 * to mark the selected tab.
 */
private val bottomBarScreens = listOf(Screen.Home, Screen.AllChannels, Screen.Schedules, Screen.Profile)

/**
 * The app's screens: the bottom bar's four tabs, and the category, player, paywall and payment
 * routes they lead to.
 */
@Composable
fun NorritoNavigation(navController: NavHostController = rememberNavController()) {
    MaterialTheme(colorScheme = darkColorScheme(primary = Color(0xFFBB86FC), secondary = Color(0xFF03DAC5))) {
        // Read as state so that a change of destination recomposes the bar and moves the
        // selection.
        val backStackEntry by navController.currentBackStackEntryAsState()
        // Pushes a player entry. For example, id "42" gives the route "player/42", which the
        // "player/{channelId}" destination matches.
        val openPlayer: (String) -> Unit = { channelId -> navController.navigate("player/$channelId") }
        val openPayment: () -> Unit = { navController.navigate("payment") }
        // popUpTo keeps Home but removes every entry above it, and launchSingleTop stops a
        // repeated tap from stacking copies. Going Home, then Schedules, then Profile leaves the
        // stack as Home, Profile.
        val openTab: (Screen) -> Unit = { screen ->
            navController.navigate(screen.route) {
                popUpTo(Screen.Home.route)
                launchSingleTop = true
            }
        }
        Scaffold(
            containerColor = Color(0xFF101018),
            bottomBar = {
                NavigationBar {
                    bottomBarScreens.forEach { screen ->
                        NavigationBarItem(
                            selected = backStackEntry?.destination?.route == screen.route,
                            onClick = { openTab(screen) },
                            icon = { Icon(screen.icon, contentDescription = null) },
                            label = { Text(screen.label) }
                        )
                    }
                }
            }
        ) { padding ->
            Box(Modifier.fillMaxSize().background(Color(0xFF101018)).padding(padding)) {
                // Home starts the graph, so it is the entry that openTab pops back to.
                NavHost(navController = navController, startDestination = Screen.Home.route) {
                    composable(Screen.Home.route) {
                        // The category name is Uri-encoded before it goes into the route, so
                        // spaces or slashes stay in one path segment. For example, "Ligi Kuu"
                        // becomes "Ligi%20Kuu".
                        HomeScreen(
                            onNavigateToPlayer = openPlayer,
                            onNavigateToCategory = { id, name -> navController.navigate("category/$id/${Uri.encode(name)}") },
                            onNavigateToSchedules = { openTab(Screen.Schedules) },
                            onNavigateToChannels = { openTab(Screen.AllChannels) }
                        )
                    }
                    composable(Screen.AllChannels.route) { ChannelsScreen(onNavigateToPlayer = openPlayer) }
                    composable(Screen.Schedules.route) { SchedulesScreen(onNavigateToPlayer = openPlayer) }
                    composable(Screen.Profile.route) { ProfileScreen(onNavigateToPayment = openPayment) }
                    // Both arguments are read as strings, and orEmpty turns a missing one into an
                    // empty string.
                    composable("category/{categoryId}/{categoryName}") { entry ->
                        CategoryScreen(
                            categoryId = entry.arguments?.getString("categoryId").orEmpty(),
                            categoryName = entry.arguments?.getString("categoryName").orEmpty(),
                            onNavigateToPlayer = openPlayer
                        )
                    }
                    // When the trial runs out, the pop uses the route pattern with inclusive set,
                    // which removes the player entry itself. Back from the paywall therefore
                    // returns to the screen that opened the player.
                    composable("player/{channelId}") { entry ->
                        PlayerScreen(
                            channelId = entry.arguments?.getString("channelId").orEmpty(),
                            onTrialExpired = {
                                navController.navigate("paywall") { popUpTo("player/{channelId}") { inclusive = true } }
                            }
                        )
                    }
                    // The paywall and the profile reach payment through the same push,
                    // openPayment.
                    composable("paywall") { PaywallScreen(onNavigateToPayment = openPayment) }
                    composable("payment") { PaymentScreen() }
                }
            }
        }
    }
}
