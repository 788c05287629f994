package com.alralor.cocos.model

/**
 * Inside this package, this class shadows kotlin.Result, which is imported by default.
 */
data class Result(
    val code: String,
    val data: Data,
    val desc: String,
    val sid: String
)
