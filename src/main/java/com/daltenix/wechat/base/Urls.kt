/*
 * Holds mutable backend base addresses, with separate production and test hosts for the
 * full-process API.
 */
package com.daltenix.wechat.base

object Urls {
    var BASE_URL: String = "http://q.backend.example:8062"
    var DYNAMICS_HOST_URL: String = "http://q.backend.example:8062"

    //满流程: 测试环境与生产环境地址
    var BASE_MLC_URL = "http://api.backend.example"
    var BASE_MLC_DEBUG_URL = "http://test-api.backend.example"
}
