package com.selronix.max.domain.model

enum class BannerType {
    /**
     * Only these two banner types exist.
     */
    INTERNAL, EXTERNAL
}
