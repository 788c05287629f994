/*
 * Pairs two integers, end and start, as one immutable value with structural equality.
 */
package com.example.grade_voice.model

data class Span(
    val end: Int,
    val start: Int
)
