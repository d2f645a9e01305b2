/*
 * Handles a tap on one language row: it marks only the tapped index in the adapter's selectionMap,
 * redraws all rows, then passes the view and position to the adapter's listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener{

    final int position;
    final LanguageAdapter adapter;

    public LanguageItemClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < LanguageAdapter.getLanguages(adapter).size(); i++) {
            if (i == position) {
                LanguageAdapter.getSelectionMap(adapter).put(i, true);
            } else {
                LanguageAdapter.getSelectionMap(adapter).put(i, false);
            }
        }
        adapter.notifyDataSetChanged();
        // This call runs after the map is updated, so the listener sees the new selection already
        // stored.
        LanguageAdapter.getItemClickListener(adapter).onItemClick(v, position);
    }
}
