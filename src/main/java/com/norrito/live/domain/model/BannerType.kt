/*
 * Lists the two banner kinds, INTERNAL and EXTERNAL, which carry no further data.
 */
package com.norrito.live.domain.model

enum class BannerType {
    INTERNAL, EXTERNAL
}
