/*
 * Holds drawable ids and shows each one as a full-size, center-cropped ImageView page. setNewData
 * replaces the whole list and redraws every page.
 */
package com.ralveza.jalbevo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the VIP screen: one full-size image per drawable id.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    /**
     * The adapter keeps its own list; addAll copies the elements, so later changes to the caller's
     * list do not show.
     */
    private final List<Integer> images = new ArrayList<>();

    public void setNewData(List<Integer> data) {
        images.clear();
        // Passing null clears all pages.
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewPager2 pages must fill the pager.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page without distortion and cuts off the edges that do not fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
