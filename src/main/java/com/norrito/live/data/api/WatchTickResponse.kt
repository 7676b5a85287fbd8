/*
 * Reply to a watch tick. Both the remaining trial and the action may be absent.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class WatchTickResponse(
    @SerializedName("trial_remaining")
    val trialRemaining: Int?,
    val action: String?
)
