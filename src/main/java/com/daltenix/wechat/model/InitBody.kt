package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * 初始化实体类
 */
@Serializable
data class InitBody @JvmOverloads constructor(
    @JvmField val mac: String? = null,
    @JvmField val channle: String? = null,
    @JvmField val type: String? = "8",
)
