package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageSyncResult(
    val Code: Int? = null,
    val Success: Boolean? = null,
    val Message: String? = null,
    val Data: MessageSyncData? = null
) {

    /**
     * 判断微信接口返回的结果是否是成功的
     */
    fun isRealSuccess(): Boolean {
        // Code 0 alone is not enough; a sync with no added messages also counts as not successful.
        return isSucceed() && isNewMessage()
    }


    /**
     * 微信消息返回结果中是否成功
     */
    fun isSucceed(): Boolean {
        // A missing Code counts as failure; the inner return exits the function, so the elvis
        // applies only when Code is null.
        return Code?.let {
            return it == 0
        } ?: false
    }

    /**
     * 微信消息返回结果中是否有新消息
     */
    fun isNewMessage(): Boolean {
        return Data?.addMsgs.isNullOrEmpty().not()
    }

    /**
     * 结果结合转变为消息结合
     */
    fun queryMessageList(wxID: String): List<WxMessage> {

        return Data?.addMsgs.orEmpty()
            .filter {
                MessageType.of(it.msgType) != MessageType.UNKNOWN
            }
            .filter {
                // Drops messages whose push text and content are both null or empty.
                !it.pushContent.isNullOrEmpty() || !it.content?.orEmpty().isNullOrEmpty()
            }
            .filterNot { it.fromUserName?.orEmpty() == it.toUserName?.orEmpty() }
            .map { msgData ->

                val messageType = MessageType.of(msgData.msgType)
                val fromUserName = msgData.fromUserName?.orEmpty()
                val toUserName = msgData.toUserName?.orEmpty()

                // Own media messages get a bracketed placeholder instead of their raw content.
                val content = if (fromUserName == wxID) {
                    /* 自己发出的消息 */
                    when (messageType) {
                        MessageType.Image -> {
                            "[图片]"
                        }

                        MessageType.Audio -> {
                            "[语音]"
                        }

                        MessageType.Video -> {
                            "[视频]"
                        }

                        MessageType.AnimatedEmoticons -> {
                            "[动画表情]"
                        }

                        MessageType.Document -> {
                            "[文档]"
                        }

                        else -> {
                            msgData.content?.orEmpty()
                        }
                    }
                } else {
                    // Any non-null pushContent wins over content, even an empty one.
                    if (msgData.pushContent != null) {
                        msgData.pushContent
                    } else {
                        msgData.content?.orEmpty()
                    }
                }

                // desc keeps the raw content even when content holds a placeholder.
                WxMessage(
                    content = content,
                    seq = msgData.msgSeq,
                    receiveType = when (fromUserName) {
                        // A null sender never equals wxID, so it is marked as received.
                        wxID -> {
                            /* 自己发出的消息 */
                            ReceiveType.Send
                        }

                        else -> {
                            ReceiveType.Receive
                        }
                    }.type,
                    messageType = messageType.type,
                    sender = fromUserName,
                    receiver = toUserName,
                    desc = msgData.content,
                    newMsgId = msgData.newMsgId
                )
            }
    }

}
