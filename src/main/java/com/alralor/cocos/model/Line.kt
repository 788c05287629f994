package com.alralor.cocos.model

/**
 * Destructuring follows declaration order: confidence, location, word. Reordering changes what it
 * yields.
 */
data class Line(
    val confidence: Int,
    val location: Location,
    val word: List<Word>
)
