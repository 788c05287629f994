/*
 * Bundles a word string with its Pause, Scores and SpanX, plus lists of Phoneme, Phonic and
 * WordPart values.
 */
package com.example.grade_voice.model

data class Word(
    val charType: Int,
    val pause: Pause,
    val phonemes: List<Phoneme>,
    val phonics: List<Phonic>,
    val scores: Scores,
    val span: SpanX,
    val word: String,
    val word_parts: List<WordPart>
)
