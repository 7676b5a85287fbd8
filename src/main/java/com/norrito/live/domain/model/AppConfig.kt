/*
 * Bundles maintenance and logout flags, banners, support links and packages; packages default to
 * empty.
 */
package com.norrito.live.domain.model

data class AppConfig(
    val maintenance: Boolean,
    val forceLogout: Boolean,
    val banners: List<Banner>,
    val supportLinks: SupportLinks,
    val packages: List<SubscriptionPackage> = emptyList()
)
