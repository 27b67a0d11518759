/*
 * Groups an account's user name, nickname, bound mobile and alias into one serializable record.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so input without that key still decodes.
 */
@Serializable
data class AcctSectResp(
    val userName: String? = null, // 用户名
    val nickName: String? = null, // 昵称
    val bindMobile: String? = null, // 绑定的手机号码
    val alias: String? = null, // 别名

)
