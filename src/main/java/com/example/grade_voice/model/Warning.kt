/*
 * Immutable pairing of an integer code with a text message.
 */
package com.example.grade_voice.model

data class Warning(
    val code: Int,
    val message: String
)
