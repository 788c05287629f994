/*
 * Immutable holder for three integer scores, compared by value as a data class.
 */
package com.example.grade_voice.model

data class Scores(
    val overall: Int,
    val prominence: Int,
    val pronunciation: Int
)
