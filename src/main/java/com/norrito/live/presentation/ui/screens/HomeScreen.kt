/*
 * Builds the home screen from the state that HomeViewModel publishes. While loading, it shows the
 * hero buttons, the quick actions, a spinner and title-only placeholder rows. On error, it shows
 * the message and a retry button. On success, it shows an optional maintenance strip, the banner
 * slider with premium channels, the hero buttons, the quick actions and the category rows.
 * HeroAutoSlider keeps its own page counter on a timer and decides where a banner tap leads. The
 * row composables share RowHeader, and every way off the screen goes through the navigation
 * callbacks passed in.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrito.live.domain.model.Banner
import com.norrito.live.domain.model.BannerType
import com.norrito.live.domain.model.Category
import com.norrito.live.domain.model.Channel
import kotlinx.coroutines.delay

/**
 * Row titles of the home while its content is still loading; the rows carry no channel data.
 */
private val LOADING_ROWS: List<Any> = listOf("Live", "Sports")

@Composable
fun HomeScreen(
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToCategory: (String, String) -> Unit,
    onNavigateToSchedules: () -> Unit,
    onNavigateToChannels: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Each new state the view model emits recomposes the screen, and the `when` below picks the
    // layout again.
    val uiState by viewModel.uiState.collectAsState()
    // Theme colours are read here because the LazyColumn content lambdas run in a non-composable
    // list scope, where MaterialTheme cannot be read; they are passed down instead.
    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary
    // Copying the delegated state into a local lets the `is` branches smart-cast it and read
    // message, banners and the other fields.
    when (val state = uiState) {
        is HomeUiState.Loading -> LazyColumn(Modifier.fillMaxSize()) {
            // HeroSectionItem builds the item's content, which is then invoked with this item
            // scope; the same pattern repeats for the other item builders.
            item { HeroSectionItem(onNavigateToChannels, onNavigateToSchedules).invoke(this) }
            item { QuickActionsItem(onNavigateToSchedules).invoke(this) }
            item {
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = primaryColor)
                }
            }
            // Placeholder rows are keyed by their title, so both entries of LOADING_ROWS must be
            // distinct Strings. A non-String entry would fail the cast, and a repeated title would
            // be a duplicate key.
            items(
                count = LOADING_ROWS.size,
                key = ItemKeyFunction({ it as String }, LOADING_ROWS),
                contentType = ItemContentTypeFunction(NullItemKey, LOADING_ROWS)
            ) { index ->
                CategoryItem(LOADING_ROWS, onNavigateToChannels) { onNavigateToChannels() }
                    .invoke(this, index)
            }
        }
        is HomeUiState.Error -> Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(state.message, color = Color.White)
            // Retry asks the view model to load again as a refresh; the outcome comes back through
            // uiState and replaces this branch.
            Button(onClick = { viewModel.loadContent(isRefreshing = true) }, modifier = Modifier.padding(top = 16.dp)) {
                Text("Jaribu Tena")
            }
        }
        is HomeUiState.Success -> LazyColumn(Modifier.fillMaxSize()) {
            // The maintenance strip is the first item, and only when the flag is set.
            if (state.maintenance) {
                item {
                    Text(
                        "Maintenance",
                        modifier = Modifier.fillMaxWidth().background(Color(0xFFB00020)).padding(12.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // This is called directly in the list scope, so it adds its own items. Only premium
            // channels are passed as featured, so a banner whose actionUrl names a non-premium
            // channel falls through to the schedules screen.
            HeroAutoSliderItem(
                banners = state.banners,
                channels = state.channels.filter { it.isPremium },
                onNavigateToPlayer = onNavigateToPlayer,
                onNavigateToSchedules = onNavigateToSchedules,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
            item { HeroSectionItem(onNavigateToChannels, onNavigateToSchedules).invoke(this) }
            item { QuickActionsItem(onNavigateToSchedules).invoke(this) }
            // Category rows come last; they get the view model as well as the navigation
            // callbacks.
            CategoryItemContent(
                items = state.categories,
                viewModel = viewModel,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                onNavigateToPlayer = onNavigateToPlayer,
                onNavigateToCategory = onNavigateToCategory
            )
        }
    }
}

/**
 * Banners slide on their own every few seconds; the featured channels sit below them.
 */
@Composable
fun HeroAutoSlider(
    banners: List<Banner>,
    featuredChannels: List<Channel>,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToSchedules: () -> Unit,
    primaryColor: Color,
    secondaryColor: Color
) {
    // Used only for banners of type EXTERNAL, which open their actionUrl outside the app.
    val uriHandler = LocalUriHandler.current
    // The page counter survives recomposition but is not reset when the banner list changes.
    var page by remember { mutableIntStateOf(0) }
    // Keyed on the banner count, so the timer restarts when the count changes and stops when the
    // slider leaves. With zero or one banner, the loop never runs. With 3 banners, the page goes
    // 0, 1, 2, 0 every 4 seconds.
    LaunchedEffect(banners.size) {
        while (banners.size > 1) {
            delay(4_000)
            page = (page + 1) % banners.size
        }
    }
    Column(Modifier.padding(16.dp)) {
        // The modulo copes with a stale page after the list shrinks: page 2 with 2 banners shows
        // index 0. maxOf avoids dividing by zero when the list is empty, and getOrNull then draws
        // no banner.
        banners.getOrNull(page % maxOf(banners.size, 1))?.let { banner ->
            Box(
                modifier = Modifier.fillMaxWidth().height(160.dp)
                    .background(primaryColor.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                    .clickable {
                        // The first match wins. External banners open a URI. Otherwise, an
                        // actionUrl equal to a featured channel id opens the player for it.
                        // Anything else goes to the schedules screen.
                        when {
                            banner.type == BannerType.EXTERNAL -> uriHandler.openUri(banner.actionUrl)
                            featuredChannels.any { it.id == banner.actionUrl } -> onNavigateToPlayer(banner.actionUrl)
                            else -> onNavigateToSchedules()
                        }
                    }
                    .padding(16.dp),
                contentAlignment = Alignment.BottomStart
            ) {
                Text(banner.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        // The chip row is left out entirely when no featured channels are given.
        if (featuredChannels.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 12.dp)) {
                items(featuredChannels) { channel ->
                    ActionChip(text = channel.name, isAccent = false, onClick = { onNavigateToPlayer(channel.id) })
                }
            }
        }
    }
}

@Composable
fun HeroSection(onLiveClick: () -> Unit, onSchedulesClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Equal weights split the row width evenly between the two buttons.
        Button(onClick = onLiveClick, modifier = Modifier.weight(1f)) { Text("LIVE TV") }
        Button(onClick = onSchedulesClick, modifier = Modifier.weight(1f)) { Text("RATIBA") }
    }
}

@Composable
fun QuickActionsRow(onSchedulesClick: () -> Unit) {
    // Holds a single chip, the one leading to the schedules screen.
    LazyRow(modifier = Modifier.padding(16.dp)) {
        item { SchedulesChipItem(onSchedulesClick).invoke(this) }
    }
}

@Composable
fun ActionChip(text: String, isAccent: Boolean, onClick: () -> Unit) {
    // Accent chips use the theme's secondary colour with black text; the others use a faint white
    // background with white text.
    Text(
        text = text,
        modifier = Modifier
            .background(
                if (isAccent) MaterialTheme.colorScheme.secondary else Color.White.copy(alpha = 0.1f),
                RoundedCornerShape(20.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (isAccent) Color.Black else Color.White,
        fontWeight = FontWeight.Bold
    )
}

/**
 * A row that carries only a title: its cards have no channel behind them.
 */
@Composable
fun CategoryRow(category: String, onChannelClick: () -> Unit, onViewAllClick: () -> Unit) {
    Column(Modifier.padding(vertical = 8.dp)) {
        RowHeader(category, onViewAllClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            // Always four cards, all calling the same callback, since the row has no channel list
            // to draw from.
            items(4) { index -> ChannelCardItem(onChannelClick).invoke(this, index) }
        }
    }
}

@Composable
fun ChannelCard(onClick: () -> Unit) {
    // An empty, fixed-size, clickable tile with no content of its own.
    Box(
        modifier = Modifier.size(width = 120.dp, height = 80.dp)
            .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
    )
}

@Composable
fun ModernCategoryRow(
    category: Category,
    channels: List<Channel>,
    primaryColor: Color,
    secondaryColor: Color,
    onChannelClick: (Channel) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column(Modifier.padding(vertical = 8.dp)) {
        RowHeader(category.name, onSeeAllClick)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            // One card per channel, in the order given, with no item keys.
            items(channels) { channel ->
                ModernChannelCard(channel, primaryColor, secondaryColor, onChannelClick)
            }
        }
    }
}

@Composable
private fun RowHeader(title: String, onSeeAllClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the title take the free width, pushing the button to the end of the
        // row.
        Text(title, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.weight(1f))
        TextButton(onClick = onSeeAllClick) { Text("Ona Zote") }
    }
}

@Composable
fun ModernChannelCard(
    channel: Channel,
    primaryColor: Color,
    secondaryColor: Color,
    onClick: (Channel) -> Unit
) {
    Card(
        onClick = { onClick(channel) },
        modifier = Modifier.width(140.dp),
        colors = CardDefaults.cardColors(containerColor = primaryColor.copy(alpha = 0.2f))
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(channel.name, color = Color.White, fontWeight = FontWeight.Bold)
            // The label appears only for premium channels, in the secondary colour.
            if (channel.isPremium) {
                Text("PREMIUM", color = secondaryColor, fontSize = 10.sp, fontWeight = FontWeight.Black)
            }
        }
    }
}
