/*
 * Adds null-defaulting conversions for Long and String, and a wrapper that catches exceptions
 * thrown by a block.
 */
package com.daltenix.wechat.exts

/**
 * 基本类型扩展函数
 */

fun Long?.orEmpty2String(defValue: String = ""): String {
    return this?.toString() ?: defValue
}

fun Long?.orEmpty(defValue: Long): Long {
    return this ?: defValue
}

fun String?.orEmptyInt(defValue: Int = 0): Int {
    // Text that does not parse, such as "12a", also gives defValue.
    return this?.toIntOrNull() ?: defValue
}

/**
 * Only Exception subclasses are passed to onError; an Error still propagates to the caller.
 */
fun tryCatch(onError: (Exception) -> Unit, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        onError(e)
    }
}
