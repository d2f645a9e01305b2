/*
 * Shows language names in a RecyclerView and marks one of them as selected with a visible line and
 * a selected text style. The constructor and updateData store the list and the selected name, then
 * rebuild selectionMap, which maps each row index to whether that row is marked. onBindViewHolder
 * reads that map to style each row. When a listener is set, it attaches a
 * LanguageItemClickListener, which rewrites the map through the static accessors, refreshes the
 * list and reports the click.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private List<String> languages;

    /**
     * Maps each row index to its selected flag. onBindViewHolder unboxes the value for every bound
     * position, so each shown index needs an entry before binding.
     */
    private final HashMap<Integer,Boolean> selectionMap = new HashMap<>();

    private Context context;

    private String selectedLanguage;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private LanguageAdapter.OnItemClickListener itemClickListener;

    public LanguageAdapter(Context context, List<String> languages, String selectedLanguage) {
        this.context = context;
        this.languages = languages;
        this.selectedLanguage = selectedLanguage;
        initSelection();
    }

    /**
     * These static accessors let LanguageItemClickListener, a separate class in this package, read
     * and change this adapter's state.
     */
    public static List getLanguages(LanguageAdapter adapter) {
        return adapter.languages;
    }

    public static HashMap getSelectionMap(LanguageAdapter adapter) {
        return adapter.selectionMap;
    }

    public static LanguageAdapter.OnItemClickListener getItemClickListener(LanguageAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setItemClickListener(LanguageAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list and the selection together, and recomputes selectionMap before
     * notifyDataSetChanged so the redraw sees the new marks.
     */
    public void updateData(List<String> languages, String selectedLanguage){
        this.selectedLanguage = selectedLanguage;
        this.languages = languages;
        initSelection();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, although initSelection already replaces null with an
        // empty list.
        return languages == null? 0 : languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        SpannableString spannableString = new SpannableString(languages.get(position));
        TextAppearanceSpan textAppearanceSpan;
        // A selected row shows the line and the style_lan_select appearance. Other rows hide the
        // line with GONE, so it takes no layout space.
        if (selectionMap.get(position)) {
            holder.mLine.setVisibility(View.VISIBLE);
            textAppearanceSpan = new TextAppearanceSpan(context, R.style.style_lan_select);
        } else {
            holder.mLine.setVisibility(View.GONE);
            textAppearanceSpan = new TextAppearanceSpan(context,R.style.style_lan_select_no);
        }
        // The span covers the whole name, from 0 to its length, so the chosen style applies to
        // every character.
        spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mLanguage.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The click handler captures the position of this bind. With no listener set, no handler
        // is attached here.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new LanguageItemClickListener(LanguageAdapter.this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View contentView =  LayoutInflater.from(context).inflate(R.layout.audio_ai_language_item, parent, false);
        return new LanguageViewHolder(contentView);
    }

    // Marks the selected language, or the first entry when none is given.
    private void initSelection() {
        // Example: for languages [a, b, c] with selection "b" the map becomes {0:false, 1:true,
        // 2:false}. With a null or "" selection it becomes {0:true, 1:false, 2:false}. A name
        // missing from the list leaves every row false.
        if (selectedLanguage == null) {
            selectedLanguage = "";
        }
        if (languages == null) {
            languages = new ArrayList<>();
        }
        for (int i = 0; i < languages.size(); i++) {
            if (selectedLanguage.equals("")) {
                if (i == 0) {
                    selectionMap.put(i, true);
                } else {
                    selectionMap.put(i, false);
                }
            } else {
                if (languages.get(i).equals(selectedLanguage)) {
                    selectionMap.put(i, true);
                } else {
                    selectionMap.put(i, false);
                }
            }
        }
    }



    /**
     * Holds the name text view and the line view, looked up once for each inflated row.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLanguage;
        private final View mLine;

        public LanguageViewHolder(@NonNull View contentView) {
            super(contentView);
            this.mLanguage = contentView.findViewById(R.id.dubbing_language);
            this.mLine = contentView.findViewById(R.id.v_line);

        }
    }
}
