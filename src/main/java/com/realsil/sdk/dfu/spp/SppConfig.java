/*
 * Parcelable settings for an SPP connection: a service UUID and an integer transport value.
 * Instances come only from Builder, which defaults to the vendor SPP UUID from TransportConnParams
 * and transport 0, or from CREATOR when unparcelled. writeToParcel and the Parcel constructor must
 * keep the same field order, uuid then transport.
 */
package com.realsil.sdk.dfu.spp;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.realsil.sdk.bbpro.core.transportlayer.TransportConnParams;

import java.util.Locale;

public final class SppConfig implements Parcelable {

    /**
     * Fields are public and mutable, so the getters return whatever was last assigned here.
     */
    public ParcelUuid uuid;
    public int transport;

    private SppConfig(ParcelUuid uuid, int transport) {
        this.uuid = uuid;
        this.transport = transport;
    }

    private SppConfig(Parcel in) {
        this.uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        this.transport = in.readInt();
    }

    public int getTransport() {
        return transport;
    }

    public ParcelUuid getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        // Locale.US keeps the transport number in ASCII digits whatever the device locale.
        return "SppConfig{" + "\n"
                + String.format(Locale.US, "\tuuid=%s,transport=%d\n", this.uuid, this.transport)
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uuid, flags);
        dest.writeInt(this.transport);
    }

    public static final Creator<SppConfig> CREATOR = new Creator<SppConfig>() {
        @Override
        public SppConfig createFromParcel(Parcel source) {
            return new SppConfig(source);
        }

        @Override
        public SppConfig[] newArray(int size) {
            return new SppConfig[size];
        }
    };

    public static final class Builder {
        public ParcelUuid uuid;
        public int transport;

        public Builder() {
            this.uuid = new ParcelUuid(TransportConnParams.RTK_VENDOR_SPP_UUID);
            this.transport = 0;
        }

        /**
         * Sets both values together; there is no setter for only one of them.
         */
        public Builder uuid(ParcelUuid uuid, int transport) {
            this.uuid = uuid;
            this.transport = transport;
            return this;
        }

        public SppConfig build() {
            return new SppConfig(uuid, transport);
        }
    }
}
