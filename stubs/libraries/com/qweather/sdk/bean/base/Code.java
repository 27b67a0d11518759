// Stand-in for the QWeather Android SDK's status code (not served by any registry): the status
// codes of the weather API.
package com.qweather.sdk.bean.base;

public enum Code {
    OK("200"),
    NO_DATA("204"),
    BAD_REQUEST("400"),
    UNAUTHORIZED("401"),
    OVER_LIMIT("402"),
    FORBIDDEN("403"),
    NOT_FOUND("404"),
    TOO_MANY_REQUESTS("429"),
    SERVER_ERROR("500");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The constant for an API status code, or null for one the API does not define. */
    public static Code toEnum(String code) {
        for (Code c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }
}
