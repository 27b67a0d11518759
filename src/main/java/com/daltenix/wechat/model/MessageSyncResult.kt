/*
 * Wraps one sync response and turns its added messages into WxMessage entries for a given account.
 * The success checks combine the response code with whether any messages were added.
 * queryMessageList reads Data directly and does not call those checks: it filters the messages,
 * sets send or receive direction, and picks the display text.
 */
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
        // True only when Code is 0 and at least one message was added, so a zero code with an
        // empty list still counts as not successful.
        return isSucceed() && isNewMessage()
    }


    /**
     * 微信消息返回结果中是否成功
     */
    fun isSucceed(): Boolean {
        // A null Code gives false, and the inner return exits the whole function, so only a Code
        // of 0 yields true.
        return Code?.let {
            return it == 0
        } ?: false
    }

    /**
     * 微信消息返回结果中是否有新消息
     */
    fun isNewMessage(): Boolean {
        // Null Data, null AddMsgs and an empty list all give false.
        return Data?.AddMsgs.isNullOrEmpty().not()
    }

    /**
     * 结果结合转变为消息结合
     */
    fun queryMessageList(wxID: String): List<WxMessage> {

        return Data?.AddMsgs.orEmpty()
            .filter {
                // A null MsgType or any unlisted code maps to UNKNOWN, so the message is dropped
                // here.
                MessageType.of(it.MsgType) != MessageType.UNKNOWN
            }
            .filter {
                // Keeps a message if either its push text or its raw content is non-empty. The
                // next filter drops messages whose sender equals the recipient, including when
                // both are null.
                !it.PushContent.isNullOrEmpty() || !it.Content?.orEmpty().isNullOrEmpty()
            }
            .filterNot { it.FromUserName?.orEmpty() == it.ToUserName?.orEmpty() }
            .map { msgData ->

                val messageType = MessageType.of(msgData.MsgType)
                val fromUserName = msgData.FromUserName?.orEmpty()
                val toUserName = msgData.ToUserName?.orEmpty()

                // For wxID "me", a message from "me" with MsgType 3 gets Msg "[图片]". A message
                // from anyone else shows its push text first.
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
                            // Only own text messages reach this branch, and they show the raw
                            // content, which may be null.
                            msgData.Content?.orEmpty()
                        }
                    }
                } else {
                    // A non-empty pushContent wins over content.
                    if (!msgData.PushContent.isNullOrEmpty()) {
                        msgData.PushContent
                    } else {
                        msgData.Content?.orEmpty()
                    }
                }

                // Content keeps the raw content even when Msg holds a placeholder.
                WxMessage(
                    Msg = content,
                    MsgSeq = msgData.MsgSeq,
                    isReceive = when (fromUserName) {
                        // A null sender never equals wxID, so that message is marked Receive.
                        wxID -> {
                            /* 自己发出的消息 */
                            ReceiveType.Send
                        }

                        else -> {
                            ReceiveType.Receive
                        }
                    }.type,
                    MsgType = messageType.type,
                    fromUserName = fromUserName,
                    toUserName = toUserName,
                    Content = msgData.Content,
                    NewMsgId = msgData.NewMsgId
                )
            }
    }

}
