// Plain stand-in for the Realtek SDK's TransportConnParams (not served by any registry; device SDK): the vendor SPP service UUID.
package com.realsil.sdk.bbpro.core.transportlayer;

import java.util.UUID;

public final class TransportConnParams {

    /** The SPP service the app's file screens connect to. */
    public static final UUID RTK_VENDOR_SPP_UUID = UUID.fromString("6A24EEAB-4B65-4693-986B-3C26C352264F");

    private TransportConnParams() {
    }
}
