/*
 * Renders one row of a lazy list for a track-selection menu. It takes the track group at the given
 * index and emits one list entry per track in that group. Each entry's label depends on the
 * configured track type, and its trailing content is a TrackSelectedIndicator for that track.
 * Tapping an entry calls onTrackSelected with the group and the track's position. The replaceable
 * groups and trace calls opened here must be closed in reverse order before the function returns.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * The index passed to invoke is used directly into items, so it must lie within items' bounds.
 */
class TrackSelectionItemContent(
    private val items: List<Tracks.Group>,
    private val trackType: Int,
    private val onTrackSelected: (Tracks.Group, Int) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        ComposerKt.sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // Compose change flags: skip the item when neither scope nor index changed
        var dirty = changed
        // Only asks the composer about scope when the incoming flags leave it undecided; the same
        // is done for index below.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Returning here before any group is started keeps the composer's group nesting balanced.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
            )
        }
        // Throws IndexOutOfBoundsException if index is outside items.
        val group = items.get(index)
        composer.startReplaceableGroup(1260636414)
        ComposerKt.sourceInformation(composer, "C:PlayerScreen.kt#b1klv8")
        composer.startReplaceableGroup(-1760449627)
        ComposerKt.sourceInformation(composer, "*499@19612L29,497@19473L476")
        // One list entry per track in the group
        val length: Int = group.length
        var i = 0
        while (i < length) {
            val format: Format = group.getTrackFormat(i)
            // An audio track with a null language shows "Unknown", a video track with height 720
            // shows "720p", and any other type at i = 2 shows "Track 2".
            val label: String = when (trackType) {
                C.TRACK_TYPE_AUDIO -> format.language ?: "Unknown"
                C.TRACK_TYPE_VIDEO -> "${format.height}p"
                else -> "Track $i"
            }
            val headline = ComposableLambdaKt.composableLambda(
                composer,
                674316172,
                true,
                TrackLabelContent(label)
            )
            composer.startReplaceableGroup(-1760432508)
            ComposerKt.sourceInformation(composer, "CC(remember):PlayerScreen.kt#9igjgp")
            // The non-short-circuit or makes all three checks run on every pass, rather than
            // stopping at the first change.
            val invalid: Boolean =
                composer.changed(onTrackSelected) or composer.changedInstance(group) or
                        composer.changed(i)
            var remembered: Any? = composer.rememberedValue()
            // A new click action is built only on first composition or when the callback, group or
            // index changed; otherwise the remembered one is reused.
            if (invalid || remembered == Composer.Companion.Empty) {
                val value: Any = TrackSelectionAction(onTrackSelected, group, i)
                composer.updateRememberedValue(value)
                remembered = value
            }
            val onClick = remembered as Function0<Unit>
            composer.endReplaceableGroup()
            ListItem(
                headline,
                Modifier.clickable(onClick = onClick),
                null,
                null,
                null,
                ComposableLambdaKt.composableLambda(
                    composer,
                    1199162023,
                    true,
                    TrackSelectedIndicator(group, i)
                ),
                null,
                0.0f,
                0.0f,
                composer,
                196614,
                476
            )
            i++
        }
        // These close the groups opened before the loop, innermost first.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
