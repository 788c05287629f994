/*
 * Aggregate of integer scores, string metadata and lists of Warning, Sentences and Word items;
 * every property is a val.
 */
package com.example.grade_voice.model

data class Result(
    val duration: String,
    val fluency: Int,
    val integrity: Int,
    val kernel_version: String,
    val oov: String,
    val overall: Int,
    val pronunciation: Int,
    val rear_tone: String,
    val resource_version: String,
    val rhythm: Int,
    val speed: Int,
    val warning: List<Warning>,
    val sentences: List<Sentences>,
    val words: List<Word>
)
