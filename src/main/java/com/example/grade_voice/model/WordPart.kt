/*
 * Ties a part string to its beginIndex, endIndex and an integer charType.
 */
package com.example.grade_voice.model

data class WordPart(
    val beginIndex: Int,
    val charType: Int,
    val endIndex: Int,
    val part: String
)
