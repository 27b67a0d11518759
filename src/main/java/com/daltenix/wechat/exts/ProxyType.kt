/*
 * Maps integer proxy codes to three fixed agent kinds. fromType returns the object whose type
 * matches and falls back to WeChatAgent for any other code: for example, 100 gives SystemAgent and
 * 7 gives WeChatAgent.
 */
package com.daltenix.wechat.exts

sealed class ProxyType(val type: Int) {
    data object SystemAgent : ProxyType(type = 100)
    data object WeChatAgent : ProxyType(type = 8)
    data object WhatsAppAgent : ProxyType(type = 9)

    companion object {
        fun fromType(type: Int): ProxyType {
            return when (type) {
                SystemAgent.type -> SystemAgent
                WeChatAgent.type -> WeChatAgent
                WhatsAppAgent.type -> WhatsAppAgent
                else -> WeChatAgent
            }
        }
    }

}
