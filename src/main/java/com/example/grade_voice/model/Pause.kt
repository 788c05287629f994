/*
 * Immutable pair of integer duration and type, compared by value.
 */
package com.example.grade_voice.model

data class Pause(
    val duration: Int,
    val type: Int
)
