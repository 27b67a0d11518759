/*
 * Maps numeric message type codes to a fixed set of singleton kinds. Any code that does not match
 * falls back to UNKNOWN.
 */
package com.daltenix.wechat.model

sealed class MessageType(val type: Int) {
    data object Text : MessageType(1)
    data object Image : MessageType(3)
    data object Audio : MessageType(34)

    data object Video : MessageType(43)
    data object AnimatedEmoticons : MessageType(47)
    data object Document : MessageType(49)
    /**
     * Int.MIN_VALUE serves only as a sentinel, because of returns UNKNOWN through its else branch.
     */
    data object UNKNOWN : MessageType(Int.MIN_VALUE)


    companion object {
        /**
         * A null code or an unlisted code such as 10000 falls through to UNKNOWN.
         */
        fun of(type: Int? = null): MessageType {
            return when (type) {
                Text.type -> {
                    Text
                }

                Image.type -> {
                    Image
                }

                Audio.type -> {
                    Audio
                }

                Video.type -> {
                    Video
                }

                AnimatedEmoticons.type -> {
                    AnimatedEmoticons
                }

                Document.type -> {
                    Document
                }

                else -> {
                    UNKNOWN
                }
            }
        }
    }
}
