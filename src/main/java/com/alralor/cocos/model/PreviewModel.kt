package com.alralor.cocos.model

/**
 * Nothing keeps width or height non-negative, so users of these values must check them.
 */
data class PreviewModel(
    val width: Float,
    val height: Float,
    val x: Float,
    val y: Float
)
