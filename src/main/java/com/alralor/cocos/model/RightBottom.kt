package com.alralor.cocos.model

/**
 * It has the same shape as TopLeft, but the two types are not interchangeable.
 */
data class RightBottom(
    val x: Int,
    val y: Int
)
