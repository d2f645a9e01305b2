/*
 * Shows sound field items as rows of text and an icon and reports icon taps to a click listener.
 * Each row's text comes from the item's content and its image from the item's own drawable. Taps
 * pass through OnClickRepeatedListener and are checked against the list bounds before the position
 * and item reach the listener.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundFieldItem;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.List;

public class SoundFieldCommonStyleAdapter
    extends RecyclerView.Adapter<SoundFieldCommonStyleAdapter.SoundFieldCommonStyleViewHolder> {
    private List<SoundFieldItem> items;

    private ItemClickListener<SoundFieldItem> itemClickListener;

    @NonNull
    @Override
    public SoundFieldCommonStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, because RecyclerView
        // attaches the row itself.
        return new SoundFieldCommonStyleViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_adapter_commom_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoundFieldCommonStyleViewHolder holder, int position) {
        holder.mCommonStyleTv.setText(items.get(position).getContent());
        // The item supplies a ready Drawable, not a resource id.
        holder.mCommonIconIv.setImageDrawable(items.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String toDisplayText(String content) {
        return content;
    }

    public class SoundFieldCommonStyleViewHolder extends RecyclerView.ViewHolder {
        TextView mCommonStyleTv;

        ImageView mCommonIconIv;

        public SoundFieldCommonStyleViewHolder(View itemView) {
            super(itemView);
            mCommonStyleTv = itemView.findViewById(R.id.tv_style);
            mCommonIconIv = itemView.findViewById(R.id.iv_icon);
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(v -> onItemClick(v), 500));
        }

        private void onItemClick(@NonNull View v) {
            // getAdapterPosition can be -1 or past the end while a layout is pending, so both
            // bounds are checked before the item is read.
            if (itemClickListener != null && items.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                toDisplayText(items.get(getAdapterPosition()).getName());
                itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()));
            }
        }
    }
}
