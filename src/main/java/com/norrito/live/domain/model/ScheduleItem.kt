/*
 * Describes one scheduled match: teams, league, a text start time and its channel; only team
 * images may be null.
 */
package com.norrito.live.domain.model

data class ScheduleItem(
    val id: String,
    val startTime: String,
    val homeTeam: String,
    val awayTeam: String,
    val homeTeamImage: String? = null,
    val awayTeamImage: String? = null,
    val league: String,
    val channel: String,
    val channelId: String
)
