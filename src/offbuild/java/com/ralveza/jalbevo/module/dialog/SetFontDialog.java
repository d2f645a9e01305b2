/*
 * Edits the text style of the ModelTypeBean passed to newInstance through a two-column font list,
 * an eight-column color grid and bold and italic toggles. Color, bold and italic changes update
 * the model and pass a ModelTypeBeanEvent to c_2.c().l. A font pick goes only to the
 * FontSelectListener. Font data is fetched from FontRepository and applied to the adapter on the
 * UI thread. convertView reads the model before the icons and the font fetch use it.
 */
package com.ralveza.jalbevo.module.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.FontDataModel;
import com.ralveza.jalbevo.data.bean.FontTypeModel;
import com.ralveza.jalbevo.data.bean.ModelTypeBean;
import com.ralveza.jalbevo.data.event.ModelTypeBeanEvent;
import com.ralveza.jalbevo.module.adapter.FontTypeGridAdapter;
import com.ralveza.jalbevo.module.adapter.TextColorAdapter;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.FontRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u3.c_2;

public class SetFontDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView fontTab, colorTab;
    private RecyclerView fontList, colorList;
    private FontTypeGridAdapter fontAdapter;
    private TextColorAdapter colorAdapter;
    private ImageView boldButton, italicButton;

    private FontSelectListener listener;

    /**
     * Filled by populateFonts from the fetched font data and handed to the font adapter.
     */
    private List<FontTypeModel> fontModels = new ArrayList<>();

    private List<String> colorValues = new ArrayList<>();
    /**
     * Position of the highlighted color. It is 0 until a color is tapped and is given to the color
     * adapter again whenever convertView runs.
     */
    private int selectedColorIndex = 0;


    private ModelTypeBean model = null;

    public static SetFontDialog newInstance(ModelTypeBean model) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        SetFontDialog dialog = new SetFontDialog();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Reads the model's bold and italic flags, so the model must already have been read from the
     * arguments.
     */
    private void updateStyleIcons() {
        setBoldIcon(model.isBlod());
        setItalicIcon(model.getItalic());
    }


    /**
     * Clears the selected flag on every font except the tapped one and rebinds the grid. It then
     * passes the tapped FontTypeModel to the listener if one is set; the model itself is not
     * changed here.
     */
    private void onFontItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<?> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            ((FontTypeModel) items.get(i)).setSelected(i == position);
        }
        fontAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFontSelected((FontTypeModel) adapter.getItem(position));
        }
    }

    /**
     * Stores the tapped color string as the model's text color, moves the highlight and passes an
     * event carrying the updated model to c_2.c().l.
     */
    private void onColorItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectedColorIndex = position;
        model.setTextColor((String) adapter.getItem(position));
        colorAdapter.setSelectedPosition(selectedColorIndex);
        colorAdapter.notifyDataSetChanged();
        c_2.c().l(new ModelTypeBeanEvent(model));
    }


    /**
     * Builds one FontTypeModel for each entry of getFonts() and pairs it with the icon at the same
     * index, so getIcons() needs at least as many entries. Name and value get their prefixes, but
     * selection compares the unprefixed font entry: selected "abc.ttf" marks the font whose raw
     * entry is "abc.ttf".
     */
    private void populateFonts(FontDataModel body, String selected) {
        for (int i = 0; i < body.getFonts().size(); i++) {
            FontTypeModel font = new FontTypeModel();
            font.setName(body.getIconPrefix() + body.getIcons().get(i));
            font.setValue(body.getFontPrefix() + body.getFonts().get(i));
            font.setSelected(selected.equals(body.getFonts().get(i)));
            fontModels.add(font);
        }
        com.alibaba.fastjson.JSON.toJSONString(fontModels);
        fontAdapter.setNewData(fontModels);
    }

    private void onFontDataLoaded(String selected, FontDataModel body) {
        // The fetch callback may arrive off the main thread, so adapter updates are posted to the
        // UI thread. A result that arrives after the dialog is detached is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> populateFonts(body, selected));
    }


    private void loadFontData() {
        String textFamilyVal = model.getTextFamilyVal();
        // selected is the text after the last slash, so "fonts/abc.ttf" gives "abc.ttf". With no
        // slash, lastIndexOf returns -1 and the whole string is kept.
        String selected = textFamilyVal.substring(textFamilyVal.lastIndexOf("/") + 1);
        FontRepository.INSTANCE.fetchFonts(fontDataModel -> onFontDataLoaded(selected, fontDataModel));
    }


    /**
     * Both icon setters ignore calls made before convertView has bound the buttons.
     */
    public void setBoldIcon(boolean isBold) {
        if (boldButton != null) {
            boldButton.setImageResource(isBold ? 2131623975 : 2131623974);
        }
    }

    public void setItalicIcon(boolean isItalic) {
        if (italicButton != null) {
            italicButton.setImageResource(isItalic ? 2131623977 : 2131623976);
        }
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // The model is read first because updateStyleIcons and loadFontData both use it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            model = (ModelTypeBean) arguments.getSerializable("model");
        }

        closeButton = holder.findView(R.id.btn_close);

        boldButton = holder.findView(R.id.btn_style_bold);
        italicButton = holder.findView(R.id.btn_style_italic);
        updateStyleIcons();

        fontTab = holder.findView(R.id.tv_font);
        // The font tab starts in the selected bold style.
        fontTab.getPaint().setFakeBoldText(true);
        colorTab = holder.findView(R.id.tv_color);
        fontList = holder.findView(R.id.recyclerView_font);
        fontList.setLayoutManager(new GridLayoutManager(context, 2));

        if (fontAdapter == null) {
            fontAdapter = new FontTypeGridAdapter();
        }
        fontList.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(this::onFontItemClick);

        colorList = holder.findView(R.id.recyclerView_color);
        colorList.setLayoutManager(new GridLayoutManager(context, 8));
        // Colors come from a string-array resource, and each string is stored on the model as its
        // text color when tapped.
        String[] colors = context.getResources().getStringArray(2130903042);
        o4.a_2.e("color:" + com.alibaba.fastjson.JSON.toJSONString(colors));
        Collections.addAll(colorValues, colors);
        if (colorAdapter == null) {
            colorAdapter = new TextColorAdapter();
        }
        colorAdapter.setSelectedPosition(selectedColorIndex);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setNewData(colorValues);
        colorAdapter.setOnItemClickListener(this::onColorItemClick);

        closeButton.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);

        // Fonts are fetched last, once the font adapter exists, because populateFonts hands the
        // results to it.
        loadFontData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        }
        // The tapped tab becomes 15sp and bold, the other tab 14sp and normal, and only the
        // matching list stays visible.
        if (id == R.id.tv_font) {
            fontTab.setTextSize(15f);
            colorTab.setTextSize(14f);
            fontTab.getPaint().setFakeBoldText(true);
            colorTab.getPaint().setFakeBoldText(false);
            fontList.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.GONE);
        } else if (id == R.id.tv_color) {
            colorTab.setTextSize(15f);
            fontTab.setTextSize(14f);
            colorTab.getPaint().setFakeBoldText(true);
            fontTab.getPaint().setFakeBoldText(false);

            fontList.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_style_bold) {
            // Bold and italic flip the model's flag, refresh the icon from the new value and pass
            // an event carrying the model to c_2.c().l.
            model.setBlod(!model.isBlod());
            setBoldIcon(model.isBlod());
            c_2.c().l(new ModelTypeBeanEvent(model));
        } else if (id == R.id.btn_style_italic) {
            model.setItalic(!model.getItalic());
            setItalicIcon(model.getItalic());
            c_2.c().l(new ModelTypeBeanEvent(model));
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558570;
    }

    public interface FontSelectListener {
        void onFontSelected(FontTypeModel font);
    }
}
