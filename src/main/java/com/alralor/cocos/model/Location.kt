package com.alralor.cocos.model

/**
 * right_bottom is declared first, so component1() returns it rather than top_left.
 */
data class Location(
    val right_bottom: RightBottom,
    val top_left: TopLeft
)
