package com.alralor.cocos.model

/**
 * Every property is non-null, so all four must be supplied, even an empty error.
 */
data class RecognitionModel(
    val audio: String,
    val error: String,
    val result: Result,
    val text: String
)
