package com.alralor.cocos.model

/**
 * Content comparison in equals is exact and case-sensitive.
 */
data class Word(
    val content: String
)
