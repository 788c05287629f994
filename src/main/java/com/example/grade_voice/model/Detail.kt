/*
 * Immutable record of one word, its integer fields and WordPart list.
 */
package com.example.grade_voice.model

data class Detail(
    val overall: Int,
    val word: String,
    val prominence: Int,
    val word_parts: List<WordPart>,
    val end: Int,
    val start: Int,
    val charType: Int
)
