/*
 * Lists effect types as rows with a name and an icon and highlights the selected entry.
 * updateSelection sets each item's selected flag by comparing values and then redraws every row.
 * onBindViewHolder reads that flag to pick the checked or plain corner background. Taps on an icon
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
import com.huawei.hms.audioeditor.ui.bean.EffectTypeItem;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.ArrayList;
import java.util.List;

public class EffectTypeAdapter extends RecyclerView.Adapter {
    private ItemClickListener<EffectTypeItem> itemClickListener;

    private List<EffectTypeItem> effectTypes;

    private Context context;

    public EffectTypeAdapter(Context context, List<EffectTypeItem> effectTypes,
        ItemClickListener<EffectTypeItem> itemClickListener) {
        this.context = context;
        this.effectTypes = effectTypes;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The values are floats, so they are matched within 1e-7 instead of with ==; every item within
     * that range is selected, and if none is, all rows end up unselected.
     */
    public void updateSelection(float type) {
        for (int i = 0; i < effectTypes.size(); i++) {
            if (Math.abs(effectTypes.get(i).getValue() - type) < 0.0000001f) {
                effectTypes.get(i).setSelected(true);
            } else {
                effectTypes.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The list is refilled in place, so the list given to the constructor is the one that gets
     * cleared and filled.
     */
    public void setEffectTypes(List<EffectTypeItem> audioEditItemList) {
        if (effectTypes == null) {
            effectTypes = new ArrayList<>();
        }
        effectTypes.clear();
        effectTypes.addAll(audioEditItemList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return effectTypes == null ? 0 : effectTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VoiceTypeViewHolder.
        VoiceTypeViewHolder commonViewHolder = (VoiceTypeViewHolder) holder;
        commonViewHolder.mCommonStyleTv.setText(effectTypes.get(position).getName());
        if (effectTypes.get(position).isSelected()) {
            commonViewHolder.mCommonIconIv.setBackground(
                ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_corner_checked_style));
        } else {
            commonViewHolder.mCommonIconIv.setBackground(
                ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_corner_style));
        }
        // The icon resource is drawn as the image on top of the background chosen above.
        commonViewHolder.mCommonIconIv.setImageDrawable(
            ContextCompat.getDrawable(context, effectTypes.get(position).getIconRes()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_adapter_voice_change_item, parent, false);
        return new VoiceTypeViewHolder(view);
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's list and listener.
     */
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
            // getAdapterPosition can be -1 or out of range while a layout is pending, so both
            // bounds are checked before the item is read.
            if (itemClickListener != null && effectTypes.size() > getAdapterPosition()
                && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(getAdapterPosition(), effectTypes.get(getAdapterPosition()));
            }
        }

        private void initEvent() {
            // Only the icon view reacts to clicks; the handler is wrapped in
            // OnClickRepeatedListener with 500.
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(v -> onItemClick(v), 500));
        }
    }
}
