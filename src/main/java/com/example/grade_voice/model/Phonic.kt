/*
 * Maps one spelling to its phoneme list and an integer overall.
 */
package com.example.grade_voice.model

data class Phonic(
    val overall: Int,
    val phoneme: List<String>,
    val spell: String
)
