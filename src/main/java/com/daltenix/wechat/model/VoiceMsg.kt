package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * Every field is a required String with no default, so decoding fails when any key is absent;
 * lengths and flags stay text, not numbers.
 */
@Serializable
data class VoiceMsg(
        /** 结束标志。 */
        val endFlag: String,
        /** 取消标志。 */
        val cancelFlag: String,
        /** 转发标志。 */
        val forwardFlag: String,
        /** 语音格式。 */
        val voiceFormat: String,
        /** 语音时长。 */
        val voiceLength: String,
        /** 消息长度。 */
        val length: String,
        /** 缓冲区标识。 */
        val bufId: String,
        /** AES 密钥。 */
        val aesKey: String,
        /** 语音消息的URL。 */
        val voiceUrl: String,
        /** 语音消息的 MD5 校验码。 */
        val voiceMd5: String,
        /** 客户端消息ID。 */
        val clientMsgId: String,
        /** 发送者的用户名。 */
        val fromUserName: String
)
