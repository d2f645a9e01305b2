/*
 * Binds membership offers to list rows, one row per GoodInfo, each showing an optional label, the
 * name, a payable price and a struck-through original price. A row is drawn as selected when its
 * adapter position equals mCurrIndex, which the caller sets before refreshing the list.
 */
package com.ralveza.jalbevo.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.welsalia.common.data.bean.GoodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;

public class MemberListAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {

    /**
     * Adapter position of the highlighted offer; -1 matches no position, so no row is highlighted
     * until setCurrIndex is called.
     */
    private int mCurrIndex = -1;

    public MemberListAdapter() {
        super(R.layout.item_vip_pay);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodInfo item) {
        //设置商品信息
        if (Utils.isNotEmpty(item.getAngleCopy())){
            helper.setVisible(R.id.layout_vip_state,true);
            helper.setText(R.id.tv_angleCopy, item.getAngleCopy());
        }else {
            helper.setVisible(R.id.layout_vip_state,false);
        }
        helper.setText(R.id.tv_member_name, item.getName());
        if (item.isAlipayRenewal()){
            helper.setText(R.id.tv_show_money, String.valueOf(item.getDiscountPrice()));
        }else{
            helper.setText(R.id.tv_show_money, String.valueOf(item.getRealPrice()));
        }

        TextView text = helper.getView(R.id.tv_cost_price);
        text.setText("原价:"+ item.getOriginalPrice());
        // setFlags replaces every paint flag with the strike-through flag, which clears
        // anti-aliasing, so the next line has to switch it back on.
        text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        text.getPaint().setAntiAlias(true);//抗锯齿
        //判断当前选中
        if(mCurrIndex ==helper.getAdapterPosition()){
            //选中商品
            helper.setBackgroundRes(R.id.item_vip_pay, R.drawable.shape_vip_selected);
            helper.setTextColor(R.id.tv_money_mark,Color.parseColor("#EEE6C4"));
            helper.setTextColor(R.id.tv_show_money,Color.parseColor("#EEE6C4"));
        }else {
            // The normal branch resets the background and both colors so that a recycled row that
            // was once selected loses its highlight.
            helper.setBackgroundRes(R.id.item_vip_pay, R.drawable.shape_vip_normal);
            helper.setTextColor(R.id.tv_money_mark,Color.parseColor("#959595"));
            helper.setTextColor(R.id.tv_show_money,Color.parseColor("#959595"));
        }

    }

    public int getCurrIndex() {
        return mCurrIndex;
    }

    /**
     * This only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setCurrIndex(int mCurrIndex) {
        this.mCurrIndex = mCurrIndex;
    }

}
