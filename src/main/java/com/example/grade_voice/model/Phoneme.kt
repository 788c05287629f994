/*
 * Pairs a phoneme string with an integer pronunciation and a Span.
 */
package com.example.grade_voice.model

data class Phoneme(
    val phoneme: String,
    val pronunciation: Int,
    val span: Span
)
