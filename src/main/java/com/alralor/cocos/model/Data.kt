/*
 * Wraps the list of Block values that Result carries as data.
 */
package com.alralor.cocos.model

data class Data(
    val block: List<Block>
)
