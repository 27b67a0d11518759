/*
 * Lists scanned Bluetooth devices from a list that the scanning code owns and fills, one
 * item_device row each with a display name and the hardware address. A tap reports the row's
 * position to an OnItemClickListener, so the caller can look up the DeviceModel and its
 * BluetoothDevice.
 */
package com.lanlador.twear.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Watches found by a scan: name and address; a tap picks one to bind.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private final List<DeviceModel> deviceList;
    private OnItemClickListener onItemClickListener;

    /**
     * Pairs the scanned BluetoothDevice with a name kept apart from it; the row shows this name,
     * not one read from the device.
     */
    public static class DeviceModel {
        public BluetoothDevice leDevice;
        public String deviceName;

        public DeviceModel(BluetoothDevice leDevice, String deviceName) {
            this.leDevice = leDevice;
            this.deviceName = deviceName;
        }
    }

    public DeviceAdapter(List<DeviceModel> deviceList) {
        this.deviceList = deviceList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DeviceModel model = deviceList.get(position);
        holder.tvName.setText(model.deviceName);
        // getAddress needs a non-null leDevice, so each model added to the list must carry one.
        holder.tvMac.setText(model.leDevice.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when tapped, so it matches the list even after rows
                    // were inserted above it.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMac;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
            tvMac = itemView.findViewById(R.id.tv_device_mac);
        }
    }
}
