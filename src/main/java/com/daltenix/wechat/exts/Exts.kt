package com.daltenix.wechat.exts

import android.util.Log
import kotlinx.serialization.json.Json

/**
 * The relay adds fields over time, so unknown keys are skipped rather than failing the decode.
 */
val defaultJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
}

fun String.log() {
    Log.d("WeChatHelper", this)
}
