/*
 * Groups a sentence string with its Detail list and its integer overall, start, end, beginIndex
 * and endIndex values.
 */
package com.example.grade_voice.model

data class Sentences(
    val overall: Int,
    val end: Int,
    val start: Int,
    val beginIndex: Int,
    val endIndex: Int,
    val details: List<Detail>,
    val sentence: String
)
