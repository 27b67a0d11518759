// Plain stand-in for the Realtek SDK's BeeError (not served by any registry; device SDK): the result of a request, code 0 when it was sent.
package com.realsil.sdk.bbpro.core;

public class BeeError {

    public final int code;

    public BeeError(int code) {
        this.code = code;
    }
}
