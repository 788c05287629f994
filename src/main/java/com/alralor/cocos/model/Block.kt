/*
 * Groups a list of Line values under a type string, and Data lists these.
 */
package com.alralor.cocos.model

data class Block(
    val line: List<Line>,
    val type: String
)
