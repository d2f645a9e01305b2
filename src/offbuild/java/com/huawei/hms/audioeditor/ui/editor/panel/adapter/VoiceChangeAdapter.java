/*
 * Lists voice-change presets as rows with a name and an icon and marks the chosen preset.
 * updateSelection sets each item's selected flag by comparing float values and then redraws every
 * row. onBindViewHolder uses that flag to pick the checked or plain circle background. Icon taps
 * pass through OnClickRepeatedListener and reach the listener with the row position and its item.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.VoiceChangeItem;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceChangeAdapter extends RecyclerView.Adapter {
    private ItemClickListener<VoiceChangeItem> itemClickListener;

    private List<VoiceChangeItem> items;

    private Context context;

    /**
     * Stores the context, the list and the listener; the list is kept by reference, not copied.
     */
    public VoiceChangeAdapter(Context context, float defaultVoiceType, List<VoiceChangeItem> items,
        ItemClickListener<VoiceChangeItem> itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Matches within 1e-7 to avoid exact float equality: with a type of 1.5, an item valued 1.5 is
     * selected and all the others are cleared.
     */
    public void updateSelection(float type) {
        for (int i = 0; i < items.size(); i++) {
            if (Math.abs(items.get(i).getValue() - type) < 0.0000001f) {
                items.get(i).setSelected(true);
            } else {
                items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the stored list in place, so the list the constructor received is changed
     * too.
     */
    public void setItems(List<VoiceChangeItem> audioEditItemList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(audioEditItemList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds VoiceTypeViewHolder.
        VoiceTypeViewHolder commonViewHolder = (VoiceTypeViewHolder) holder;
        commonViewHolder.mCommonStyleTv.setText(items.get(position).getName());
        // The checked and plain backgrounds are the circle drawables, where the effect type list
        // uses corner drawables.
        if (items.get(position).isSelected()) {
            commonViewHolder.mCommonIconIv.setBackground(
                ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_cilcle_checked_style));
        } else {
            commonViewHolder.mCommonIconIv.setBackground(
                ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_cilcle_style));
        }
        commonViewHolder.mCommonIconIv.setImageDrawable(
            ContextCompat.getDrawable(context, items.get(position).getIconRes()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and attachToRoot false, so RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.audio_adapter_voice_change_item, parent, false);
        return new VoiceTypeViewHolder(view);
    }

    public class VoiceTypeViewHolder extends RecyclerView.ViewHolder {
        TextView mCommonStyleTv;

        ImageView mCommonIconIv;

        public VoiceTypeViewHolder(View itemView) {
            super(itemView);
            mCommonStyleTv = itemView.findViewById(R.id.tv_style);
            mCommonIconIv = itemView.findViewById(R.id.iv_icon);
            initEvent();
        }

        private void onItemClick(@NonNull View v) {
            // The position is checked against -1 and the list size before the item is read,
            // because a pending layout can leave it out of range.
            if (itemClickListener != null && items.size() > getAdapterPosition()
                && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()));
            }
        }

        private void initEvent() {
            // Only the icon view takes clicks, with the handler wrapped in OnClickRepeatedListener
            // with 500.
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(v -> onItemClick(v), 500));
        }
    }

}
