/*
 * Binds each ScanNameStatus in a caller-supplied list to a RiskViewHolder row and shows its ssid
 * as the row text. The adapter stores the list it was given, not a copy, so later changes to that
 * list appear only after the adapter is notified.
 */
package fancy.lib.wifisecurity.ui.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.wifi.ScanNameStatus;

public final class RiskAdapter
        extends RecyclerView.Adapter<WifiSecurityMainActivity.RiskViewHolder> {
    public final ArrayList<ScanNameStatus> items;

    public RiskAdapter(ArrayList<ScanNameStatus> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public final WifiSecurityMainActivity.RiskViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        return new WifiSecurityMainActivity.RiskViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull WifiSecurityMainActivity.RiskViewHolder holder,
                                       int position) {
        // position runs from 0 to items.size() - 1, as reported by getItemCount.
        ScanNameStatus statusInfo = items.get(position);
        String itemText = statusInfo.ssid;
        holder.messageView.setText(itemText);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
