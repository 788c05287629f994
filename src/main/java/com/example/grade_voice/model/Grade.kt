/*
 * Bundles ids, reference text and a nested Result; only audioUrl and file can be reassigned.
 */
package com.example.grade_voice.model

data class Grade(
    val applicationId: String,
    var audioUrl: String,
    val dtLastResponse: String,
    val eof: Int,
    var file: String,
    val recordId: String,
    val refText: String,
    val result: Result,
    val tokenId: String
)
