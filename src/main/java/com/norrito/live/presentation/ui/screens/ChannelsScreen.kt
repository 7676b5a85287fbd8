/*
 * Both channel screens render through ChannelList. ChannelList shows a title and then, depending
 * on HomeViewModel's state, a spinner, the error message or the channel rows. Each screen passes
 * its channels as a lambda that ChannelList calls only in the Success branch. So the cast in
 * ChannelsScreen and the category lookup never run while the state is Loading or Error. Tapping a
 * row passes that channel's id to the caller.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrito.live.domain.model.Channel

/**
 * Every active channel; a tap opens the player on it.
 */
@Composable
fun ChannelsScreen(onNavigateToPlayer: (String) -> Unit, viewModel: HomeViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // The cast holds only because ChannelList calls this lambda inside its Success branch. Called
    // in any other state, it would throw ClassCastException.
    ChannelList("Channels", uiState, onNavigateToPlayer) { (uiState as HomeUiState.Success).channels }
}

/**
 * The channels of one category, under its name.
 */
@Composable
fun CategoryScreen(
    categoryId: String,
    categoryName: String,
    onNavigateToPlayer: (String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Loading and Error come from the same shared state, and getChannelsByCategory does the
    // filtering by categoryId.
    ChannelList(categoryName, uiState, onNavigateToPlayer) { viewModel.getChannelsByCategory(categoryId) }
}

@Composable
private fun ChannelList(
    title: String,
    uiState: HomeUiState,
    onNavigateToPlayer: (String) -> Unit,
    channels: () -> List<Channel>
) {
    // The colours are read here because MaterialTheme.colorScheme needs a composable scope, and
    // LazyColumn's content lambda is not one.
    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary
    Column(Modifier.fillMaxSize()) {
        Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        when (uiState) {
            is HomeUiState.Success -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // channels() is evaluated only here, in the Success state. Each row click forwards
                // only the channel's id.
                ChannelItemContent(
                    items = channels(),
                    primaryColor = primaryColor,
                    secondaryColor = secondaryColor,
                    onChannelClick = { onNavigateToPlayer(it.id) }
                )
            }
            is HomeUiState.Error -> Text(uiState.message, color = Color.White, modifier = Modifier.padding(16.dp))
            is HomeUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
