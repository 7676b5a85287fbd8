/*
 * Chooses between the two player modes, EXO and WEB.
 */
package com.norrito.live.domain.model

enum class PlayerMode {
    EXO,
    WEB
}
