/*
 * Gson shape of the remote app config, carrying flags, banners, support links and packages.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName
import com.norrito.live.domain.model.SupportLinks

data class AppConfigResponse(
    val maintenance: Boolean,
    val forceLogout: Boolean,
    val banners: List<BannerDto>,
    @SerializedName("support_links")
    val supportLinks: SupportLinks,
    val packages: List<PackageDto>? = null
)
