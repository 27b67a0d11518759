/*
 * Wraps a JSON response whose Data may be an object, a primitive or absent, and derives QR
 * login-check values from it. Each helper except isSucceedByCode decodes Data into CheckQRData
 * with defaultJson again on every call, so nothing decoded is cached. Primitive or null Data gives
 * a fallback instead: null, an empty string, 0 or false.
 */
package com.daltenix.wechat.model

import com.daltenix.wechat.exts.defaultJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class CheckQRResult(
    val Code: Int? = null,
    val Success: Boolean? = null,
    val Message: String? = null,
    val Data: JsonElement? = null,
) {
    fun convertCheckQRDataByDataField(): CheckQRData? {
        return when {
            // Only object-shaped Data is decoded; a primitive Data, such as a plain string,
            // returns null here.
            Data is JsonObject -> defaultJson.decodeFromString<CheckQRData?>(Data.toString())
            else -> null
        }
    }

    fun queryWxID(): String {
        return when {
            Data is JsonPrimitive -> ""
            Data is JsonObject -> defaultJson.decodeFromString<CheckQRData?>(Data.toString())
                ?.acctSectResp?.userName ?: ""
            else -> ""
        }
    }

    fun codeByBaseResp(): Int {
        return when {
            Data is JsonObject -> defaultJson.decodeFromString<CheckQRData?>(Data.toString())
                ?.baseResponse?.ret ?: 0
            // Since 0 is also the fallback, a result of 0 cannot tell a decoded ret of 0 apart
            // from missing or primitive Data.
            Data is JsonPrimitive -> 0
            else -> 0
        }
    }

    fun isSucceedByCode(): Boolean = Code == 0

    fun isSucceedByAcctSectResp(): Boolean {
        return when {
            Data is JsonPrimitive -> false
            Data is JsonObject -> {
                defaultJson.decodeFromString<CheckQRData?>(Data.toString())
                    ?.acctSectResp != null
            }
            else -> false
        }
    }

    fun isLoginning(): Boolean {
        return when {
            Data is JsonPrimitive -> false
            Data is JsonObject -> defaultJson.decodeFromString<CheckQRData?>(Data.toString())?.status == 1
            else -> false
        }
    }

}
