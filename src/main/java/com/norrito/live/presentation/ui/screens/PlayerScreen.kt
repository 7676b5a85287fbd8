/*
 * Plays a channel's stream and tracks its trial time. When the channel id changes, the view model
 * is asked to set up the stream and load trial status. A new session then either feeds ExoPlayer,
 * with ClearKey licences answered locally from the session's keys, or loads the URL in a WebView.
 * A listener on the player reports playback state to the view model and keeps the track list for
 * the quality and audio sheet. Leaving the screen removes the listener, stops trial tracking and
 * releases the player. A trial-expiry event stops playback and hands control to onTrialExpired.
 */
package com.norrito.live.presentation.ui.screens

import android.util.Base64
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.norrito.live.domain.model.DrmType
import com.norrito.live.domain.model.PlaybackState
import com.norrito.live.domain.model.PlayerMode
import com.norrito.live.domain.model.StreamSession

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerScreen(
    channelId: String,
    onTrialExpired: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val playbackState by viewModel.playbackState.collectAsState()
    val session by viewModel.streamSession.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val trialRemaining by viewModel.trialRemaining.collectAsState()
    val trialStatus by viewModel.trialStatus.collectAsState()
    // One player per composition; it is released only in the onDispose below.
    val player = remember { ExoPlayer.Builder(context).build() }
    var tracks by remember { mutableStateOf(Tracks.EMPTY) }
    var showTracks by remember { mutableStateOf(false) }

    // Reruns when the channel id changes, first setting up the stream and then loading the trial
    // status.
    LaunchedEffect(channelId) {
        viewModel.initializeStream(channelId)
        viewModel.loadTrialStatus()
    }
    // Collects for as long as the screen is shown; each expiry stops the player before navigating
    // away.
    LaunchedEffect(Unit) { viewModel.trialExpired.collect { player.stop(); onTrialExpired() } }
    // The remaining time starts from what the server reports.
    LaunchedEffect(trialStatus != null) {
        trialStatus?.let { viewModel.setInitialTrial(it.remainingSeconds.toInt()) }
    }
    // Runs for each new session; null is skipped. WEB sessions skip the player setup but still
    // start the trial with their token.
    LaunchedEffect(session) {
        val current = session ?: return@LaunchedEffect
        if (current.playerMode == PlayerMode.EXO) {
            val factory = DefaultMediaSourceFactory(context)
            // Only a ClearKey session with DRM data gets a custom provider; otherwise the factory
            // keeps its default DRM handling.
            drmProvider(current)?.let { factory.setDrmSessionManagerProvider(it) }
            player.setMediaSource(factory.createMediaSource(current.toMediaItem()))
            player.prepare()
            player.playWhenReady = true
        }
        viewModel.startTrialIfNeeded(current.token)
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            // READY counts as PLAYING only while playWhenReady is set; IDLE and any other state
            // map to IDLE.
            override fun onPlaybackStateChanged(state: Int) {
                viewModel.updatePlaybackState(
                    when (state) {
                        Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                        Player.STATE_READY -> if (player.playWhenReady) PlaybackState.PLAYING else PlaybackState.READY
                        Player.STATE_ENDED -> PlaybackState.ENDED
                        else -> PlaybackState.IDLE
                    }
                )
            }

            override fun onTracksChanged(newTracks: Tracks) {
                // Stored in state so the track sheet recomposes with the latest groups.
                tracks = newTracks
            }
        }
        player.addListener(listener)
        // The listener goes first so no callbacks reach the view model after trial tracking stops
        // and the player is released.
        onDispose {
            player.removeListener(listener)
            viewModel.stopTrialTracking()
            player.release()
        }
    }

    Column(Modifier.fillMaxSize()) {
        // A 16:9 area that holds either the web view or the player view, with the buffering
        // spinner on top.
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
            val current = session
            // An AndroidView factory runs when the view is created, so the URL is loaded at that
            // point.
            if (current?.playerMode == PlayerMode.WEB) {
                AndroidView(factory = { WebView(it).apply { loadUrl(current.streamUrl) } }, modifier = Modifier.fillMaxSize())
            } else {
                AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxSize())
            }
            // The spinner shows only while the listener has reported BUFFERING.
            if (playbackState == PlaybackState.BUFFERING) CircularProgressIndicator()
        }
        errorMessage?.let { Text(it, color = Color(0xFFFF5252), modifier = Modifier.padding(16.dp)) }
        if (session?.channelIsPremium == true) {
            // Minutes and seconds are padded to two digits: 125 seconds remaining prints as 02:05.
            Text(
                "Muda wa majaribio: %02d:%02d".format(trialRemaining / 60, trialRemaining % 60),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(16.dp)
            )
        }
        TextButton(onClick = { showTracks = true }, modifier = Modifier.padding(horizontal = 8.dp)) { Text("Ubora / Sauti") }
    }

    // Picking a track sets an override for that track's type, which replaces any earlier override
    // of the same type.
    if (showTracks) {
        ModalBottomSheet(onDismissRequest = { showTracks = false }) {
            TrackSheet(tracks) { group, index ->
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
                    .build()
            }
        }
    }
}

/**
 * The player's video and audio tracks, one row per track.
 */
@Composable
fun TrackSheet(tracks: Tracks, onTrackSelected: (Tracks.Group, Int) -> Unit) {
    // Video groups are listed first, then audio. Each type gets its own content builder, and one
    // list row per group of that type.
    LazyColumn {
        for (trackType in listOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)) {
            val groups = tracks.groups.filter { it.type == trackType }
            val content = TrackItemContent(groups, trackType, onTrackSelected, 0xFF03DAC5)
            items(groups.size) { index -> content.invoke(this, index) }
        }
    }
}

/**
 * The URI is always set. A DRM configuration is added only when the type maps to a scheme, and
 * license headers default to none when drmData or its headers are absent.
 */
internal fun StreamSession.toMediaItem(): MediaItem {
    val builder = MediaItem.Builder().setUri(streamUrl)
    drmType.schemeUuid()?.let { uuid ->
        builder.setDrmConfiguration(
            MediaItem.DrmConfiguration.Builder(uuid)
                .setLicenseRequestHeaders(drmData?.headers.orEmpty())
                .build()
        )
    }
    return builder.build()
}

/**
 * All three Widevine levels share one scheme UUID. NONE gives null, which leaves the media item
 * without DRM.
 */
private fun DrmType.schemeUuid() = when (this) {
    DrmType.WIDEVINE, DrmType.WIDEVINE_L1, DrmType.WIDEVINE_L3 -> C.WIDEVINE_UUID
    DrmType.CLEARKEY -> C.CLEARKEY_UUID
    DrmType.PLAYREADY -> C.PLAYREADY_UUID
    DrmType.NONE -> null
}

/**
 * ClearKey keys come with the session, so their licence is answered locally; the other schemes
 * use the player's own provider.
 */
private fun drmProvider(session: StreamSession): DrmSessionManagerProvider? {
    // Returns null unless the session is ClearKey and carries DRM data.
    val drm = session.drmData
    if (session.drmType != DrmType.CLEARKEY || drm == null) return null
    // Keys come from the list plus the single keyId/key pair, which is added only when both of its
    // parts are present.
    val pairs = drm.keys.orEmpty().map { it.keyId to it.key } +
        listOfNotNull(drm.keyId?.let { id -> drm.key?.let { id to it } })
    // Builds a ClearKey license in the JSON Web Key form, with base64url key ids and keys. With no
    // pairs, the result is an empty keys array.
    val json = pairs.joinToString(",", "{\"keys\":[", "],\"type\":\"temporary\"}") { (keyId, key) ->
        "{\"kty\":\"oct\",\"kid\":\"${keyId.hexToBase64Url()}\",\"k\":\"${key.hexToBase64Url()}\"}"
    }
    // LocalMediaDrmCallback answers key requests with these fixed bytes, so no license server is
    // contacted.
    val manager = DefaultDrmSessionManager.Builder()
        .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
        .build(LocalMediaDrmCallback(json.toByteArray()))
    return DrmSessionManagerProvider { manager }
}

/**
 * Each pair of hex digits becomes one byte, then the bytes are base64url-encoded without padding
 * or line breaks: "0aff" gives "Cv8". A non-hex digit makes toInt throw.
 */
private fun String.hexToBase64Url(): String =
    Base64.encodeToString(
        chunked(2).map { it.toInt(16).toByte() }.toByteArray(),
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    )
