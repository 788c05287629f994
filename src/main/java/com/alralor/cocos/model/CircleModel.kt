/*
 * Immutable pair of a model string and a float threshold, compared by value.
 */
package com.alralor.cocos.model

data class CircleModel(
    val model: String,
    val threshold: Float
)
