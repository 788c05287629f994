package com.alralor.cocos.model

/**
 * Matching x and y still never make a TopLeft equal to a RightBottom.
 */
data class TopLeft(
    val x: Int,
    val y: Int
)
