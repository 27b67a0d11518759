/*
 * Integer failure codes for proxy, initialisation and login steps, kept as compile-time constants.
 */
package com.daltenix.wechat.model

/**
 * Six distinct codes cover 9100 to 9105 but are declared out of numeric order.
 */
data object ErrorCode {
    // 代理失败
    const val ERROR_CODE_FAILED_PROXY = 9100

    // 初始化失败
    const val ERROR_CODE_INIT = 9101

    // 登录接口请求失败
    const val ERROR_CODE_QR_FAIL_9104 = 9104

    // 登录失败
    const val ERROR_CODE_QR_FAILED = 9105

    // 初始化失败 9103
    const val ERROR_CODE_INIT_9103 = 9103

    // 本地代理失败
    const val ERROR_CODE_FAILED_PROXY_AVAILABLE = 9102

}
