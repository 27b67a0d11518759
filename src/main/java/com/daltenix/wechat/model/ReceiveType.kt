/*
 * Models message direction as Send (0) or Receive (1); of maps a code back, treating null or
 * unknown codes as Receive.
 */
package com.daltenix.wechat.model

sealed class ReceiveType(val type: Int) {
    data object Send : ReceiveType(0)
    data object Receive:ReceiveType(1)

    companion object {
        fun of(type: Int? = null): ReceiveType {
            return when (type) {
                Receive.type -> Receive
                Send.type -> Send
                else -> Receive
            }
        }
    }
}
