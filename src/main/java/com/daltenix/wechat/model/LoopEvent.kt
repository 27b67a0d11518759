/*
 * Three singleton loop outcomes, each carrying an integer code in type.
 */
package com.daltenix.wechat.model

sealed class LoopEvent(val type: Int) {
    data object Continue: LoopEvent(1)
    data object End: LoopEvent(0)
    data object FAIL: LoopEvent(2)
}
