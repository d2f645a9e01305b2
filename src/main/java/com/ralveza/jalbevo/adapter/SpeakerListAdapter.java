/*
 * Lists dubbing speakers as rows with a description, a face image and either a selected or a
 * normal style. Selection is by the description string held in currentSpeaker, which the caller
 * sets before refreshing the list.
 */
package com.ralveza.jalbevo.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.ralveza.jalbevo.R;

public class SpeakerListAdapter extends BaseQuickAdapter<HAEAiDubbingSpeaker, BaseViewHolder> {


    String currentSpeaker;

    public SpeakerListAdapter() {
        super(R.layout.item_speaker_listview);

    }

    public void setCurrentSpeaker(String currentSpeaker) {
        this.currentSpeaker = currentSpeaker;
    }

    @Override
    protected void convert(BaseViewHolder helper, HAEAiDubbingSpeaker item) {
        helper.setText(R.id.tv_speaker_name, item.getSpeakerDesc());
        // Matching is by description text, not by position; while currentSpeaker is null, no row
        // matches.
        if (item.getSpeakerDesc().equals(currentSpeaker)){
            helper.setTextColor(R.id.tv_speaker_name,Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.ll_style_bg,R.drawable.shape_speaker_bg_selected);
        }else{
            helper.setTextColor(R.id.tv_speaker_name,Color.parseColor("#555569"));
            helper.setBackgroundRes(R.id.ll_style_bg,R.drawable.shape_speaker_bg_normal);
        }

        // Builds a mipmap name from the speaker's name, for example icon_face_speaker_ followed by
        // that name. getIdentifier returns 0 when no such resource exists, and the row then falls
        // back to the _11 icon.
        int identifier = mContext.getResources().getIdentifier("icon_face_speaker_"+item.getName(), "mipmap", mContext.getPackageName());
        if (identifier ==0){
            helper.setImageResource(R.id.iv_speaker_face, R.mipmap.icon_face_speaker_11);
        }else{
            helper.setImageResource(R.id.iv_speaker_face,identifier);
        }
    }


}
