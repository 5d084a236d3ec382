/*
 * Binds each IPAndMacModel in the shared list to a row showing its name, IP, MAC and connection
 * time. The name comes from matching the device's identifier, case-insensitively, against every
 * saved name from DataBaseHelper, and the first match wins. The row's button passes the identifier
 * to AddDevicePopup: the edit popup opens when a name is saved, the add popup otherwise.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renravia.mobilehotspot.databinding.RecyclerViewItemLayoutUcBinding;

import java.util.ArrayList;

/**
 * Bağlı cihaz listesi. A device shows the name saved for its identifier (MAC, or IP without a
 * valid MAC), else its display name; the button adds a name or edits the saved one. Saved names
 * are read again on every bind, so notifyDataSetChanged after a save shows the new name.
 */
public class ListOfDevicesAdapter extends RecyclerView.Adapter<ListOfDevicesAdapter.DeviceViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied, so the caller's changes to the list appear after a notify
     * call.
     */
    private final ArrayList<IPAndMacModel> devices;
    private final AddDevicePopup addDevicePopup;
    private final DataBaseHelper db;

    public ListOfDevicesAdapter(Context context, ArrayList<IPAndMacModel> devices, AddDevicePopup addDevicePopup) {
        this.context = context;
        this.devices = devices;
        this.addDevicePopup = addDevicePopup;
        this.db = new DataBaseHelper(context);
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(RecyclerViewItemLayoutUcBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        IPAndMacModel device = devices.get(position);
        String identifier = device.getIdentifier();
        String savedName = null;
        // Each bind runs a full table query and a linear scan, so cost grows with the number of
        // saved names times the number of rows bound. The first match in id order is used.
        for (DeviceModel saved : db.getDevicesNameAndMac()) {
            // A null identifier never matches, so such a device always shows its display name and
            // the add button.
            if (identifier != null && identifier.equalsIgnoreCase(saved.getMacAddress())) {
                savedName = saved.getName();
                break;
            }
        }

        RecyclerViewItemLayoutUcBinding binding = holder.binding;
        binding.deviceName.setText(savedName != null ? savedName : device.getDisplayName());
        binding.deviceIp.setText(device.getIpAddress());
        binding.deviceMac.setText(device.getMacAddress());
        binding.deviceDuration.setText(device.getConnectionDuration());

        // Captured as final for the click lambda, which chooses add or edit from the state at bind
        // time.
        final boolean named = savedName != null;
        binding.addButton.setImageResource(named ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_input_add);
        binding.addButton.setOnClickListener(v -> {
            if (named) {
                addDevicePopup.showEditPopup(identifier, device);
            } else {
                addDevicePopup.showPopup(identifier);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final RecyclerViewItemLayoutUcBinding binding;

        DeviceViewHolder(RecyclerViewItemLayoutUcBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
