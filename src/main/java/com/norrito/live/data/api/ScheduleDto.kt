/*
 * One scheduled match from the schedules endpoint. The team images may be null.
 * ContentRepositoryImpl copies every field into ScheduleItem unchanged, so startTime stays a plain
 * string.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class ScheduleDto(
    val id: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("home_team")
    val homeTeam: String,
    @SerializedName("away_team")
    val awayTeam: String,
    @SerializedName("home_team_image")
    val homeTeamImage: String?,
    @SerializedName("away_team_image")
    val awayTeamImage: String?,
    val league: String,
    val channel: String,
    @SerializedName("channel_id")
    val channelId: String
)
