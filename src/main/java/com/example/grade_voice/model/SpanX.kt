/*
 * Same end and start shape as Span, but a distinct type, so the two are not interchangeable.
 */
package com.example.grade_voice.model

data class SpanX(
    val end: Int,
    val start: Int
)
