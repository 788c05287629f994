package com.alralor.cocos.model

/**
 * Both values are plain strings, and no format is checked at construction.
 */
data class ParamModel(
    val params: String,
    val pronounce: String
)
