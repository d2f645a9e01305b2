/*
 * Edits the text and padding values of one ModelTypeBean in place, one fixed step per tap, and
 * hands on each change at once. newInstance stores the model in the arguments. convertView reads
 * it back, binds every view from the layout named by getLayoutId, registers this dialog as the
 * single click listener, and ends with refreshValues to show the starting numbers. onClick then
 * routes by view id: close dismisses, the two tabs swap which panel is shown, the hint button
 * opens WaveHintDialog, and each minus or plus button changes one field of modelType, updates its
 * value view and passes a new ModelTypeBeanEvent to c_2.c().l.
 */
package com.ralveza.jalbevo.module.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ModelTypeBean;
import com.ralveza.jalbevo.data.event.ModelTypeBeanEvent;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.FloatStepper;
import com.ralveza.jalbevo.utils.ValueCheck;

import u3.c_2;

/**
 * Panel for editing a ModelTypeBean with minus/plus steppers, split into a wave tab and a padding
 * tab. Every step writes into modelType and then posts a ModelTypeBeanEvent that carries it.
 */
public class SetParamDialog extends BaseDialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView waveTab;
    private TextView paddingTab;
    private TextView waveHintButton;

    /**
     * After either tab is clicked, exactly one of these is visible. The tab branches in onClick
     * set one VISIBLE and the other GONE, so the hidden panel takes no space.
     */
    private LinearLayout waveParamsPanel;
    private LinearLayout paddingPanel;

    /**
     * Minus and plus buttons come in one pair per wave-tab value. Each pair drives the matching
     * value view declared below and the matching modelType field.
     */
    private RelativeLayout textSizeMinus;
    private RelativeLayout textSizePlus;
    private RelativeLayout sizeWaveMinus;
    private RelativeLayout sizeWavePlus;
    private RelativeLayout letterSpacingMinus;
    private RelativeLayout letterSpacingPlus;
    private RelativeLayout spaceWaveMinus;
    private RelativeLayout spaceWavePlus;
    private RelativeLayout lineSpacingMinus;
    private RelativeLayout lineSpacingPlus;
    private RelativeLayout rowWaveMinus;
    private RelativeLayout rowWavePlus;

    private TextView textSizeValue;
    private TextView sizeWaveValue;
    private TextView letterSpacingValue;
    private TextView spaceWaveValue;
    private TextView lineSpacingValue;
    private TextView rowWaveValue;

    /**
     * Padding steppers and their value views are all looked up inside paddingPanel, and onClick
     * keeps them within 0 to 201.
     */
    private RelativeLayout paddingTopMinus;
    private RelativeLayout paddingTopPlus;
    private RelativeLayout paddingBottomMinus;
    private RelativeLayout paddingBottomPlus;
    private RelativeLayout paddingLeftMinus;
    private RelativeLayout paddingLeftPlus;
    private RelativeLayout paddingRightMinus;
    private RelativeLayout paddingRightPlus;
    private TextView paddingTopValue;
    private TextView paddingBottomValue;
    private TextView paddingLeftValue;
    private TextView paddingRightValue;

    /**
     * Holds the model being edited, which is set only in convertView and then read and written by
     * onClick. It is null when the dialog was not built through newInstance, and the step branches
     * read it without a check, so stepping needs a model to have been passed in.
     */
    private ModelTypeBean modelType;

    /**
     * The model is stored in the arguments under "intent_model_type". convertView reads it back
     * under the same key, so the two must change together.
     */
    public static SetParamDialog newInstance(ModelTypeBean modelType) {
        SetParamDialog dialog = new SetParamDialog();
        Bundle args = new Bundle();
        // putSerializable requires ModelTypeBean to be Serializable, which the cast in convertView
        // also assumes.
        args.putSerializable("intent_model_type", modelType);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Copies all ten model values into their views, converting with + "" so an int 12 shows as
     * "12" and a float 1.5 as "1.5". It runs only when ValueCheck.isNotEmpty accepts modelType, so
     * without a model the views keep their layout text. onClick updates single views itself and
     * does not call this.
     */
    @SuppressLint("SetTextI18n")
    private void refreshValues() {
        if (ValueCheck.isNotEmpty(modelType)) {
            textSizeValue.setText(modelType.getTextSize() + "");
            letterSpacingValue.setText(modelType.getLetterSpacing() + "");
            lineSpacingValue.setText(modelType.getLineSpacing() + "");
            sizeWaveValue.setText(modelType.getSize_wave() + "");
            rowWaveValue.setText(modelType.getRow_wave() + "");
            spaceWaveValue.setText(modelType.getSpace_wave() + "");
            paddingTopValue.setText(modelType.getPaddingTop() + "");
            paddingBottomValue.setText(modelType.getPaddingBottom() + "");
            paddingLeftValue.setText(modelType.getPaddingLeft() + "");
            paddingRightValue.setText(modelType.getPaddingRight() + "");
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Arguments exist only when the dialog is built through newInstance. Otherwise modelType
        // stays null.
        if (getArguments() != null) {
            modelType = (ModelTypeBean) getArguments().getSerializable("intent_model_type");
        }
        // holder.findView is used for the top-level views, while the stepper views below are
        // searched for only inside their own panel.
        closeButton = holder.findView(R.id.iv_close);
        waveHintButton = holder.findView(R.id.tv_hint);
        waveTab = holder.findView(R.id.tv_wave);
        // Starts with the wave tab styled as selected, the same styling a click on that tab gives
        // it.
        waveTab.getPaint().setFakeBoldText(true);
        paddingTab = holder.findView(R.id.tv_padding);
        waveParamsPanel = holder.findView(R.id.ll_param);
        paddingPanel = holder.findView(R.id.ll_margin);

        // The digit in each step id does not follow screen order: 1 is text size, 6 is size wave,
        // 2 is letter spacing, 4 is space wave, 5 is line spacing and 3 is row wave. onClick
        // relies on the same pairing, so changing one side means changing the other.
        textSizeMinus = waveParamsPanel.findViewById(R.id.rl_reduce1);
        textSizePlus = waveParamsPanel.findViewById(R.id.rl_add1);
        sizeWaveMinus = waveParamsPanel.findViewById(R.id.rl_reduce6);
        sizeWavePlus = waveParamsPanel.findViewById(R.id.rl_add6);
        letterSpacingMinus = waveParamsPanel.findViewById(R.id.rl_reduce2);
        letterSpacingPlus = waveParamsPanel.findViewById(R.id.rl_add2);
        spaceWaveMinus = waveParamsPanel.findViewById(R.id.rl_reduce4);
        spaceWavePlus = waveParamsPanel.findViewById(R.id.rl_add4);
        lineSpacingMinus = waveParamsPanel.findViewById(R.id.rl_reduce5);
        lineSpacingPlus = waveParamsPanel.findViewById(R.id.rl_add5);
        rowWaveMinus = waveParamsPanel.findViewById(R.id.rl_reduce3);
        rowWavePlus = waveParamsPanel.findViewById(R.id.rl_add3);

        // Each value view is refreshed both by refreshValues and by its own stepper branches in
        // onClick.
        textSizeValue = waveParamsPanel.findViewById(R.id.tv_bh);
        sizeWaveValue = waveParamsPanel.findViewById(R.id.tv_dx);
        letterSpacingValue = waveParamsPanel.findViewById(R.id.tv_zjju);
        spaceWaveValue = waveParamsPanel.findViewById(R.id.tv_hwave);
        lineSpacingValue = waveParamsPanel.findViewById(R.id.tv_hju);
        rowWaveValue = waveParamsPanel.findViewById(R.id.tv_vwave);

        // Padding ids map 8 to top, 7 to bottom, 9 to left and 10 to right.
        paddingTopMinus = paddingPanel.findViewById(R.id.rl_reduce8);
        paddingTopPlus = paddingPanel.findViewById(R.id.rl_add8);
        paddingBottomMinus = paddingPanel.findViewById(R.id.rl_reduce7);
        paddingBottomPlus = paddingPanel.findViewById(R.id.rl_add7);
        paddingLeftMinus = paddingPanel.findViewById(R.id.rl_reduce9);
        paddingLeftPlus = paddingPanel.findViewById(R.id.rl_add9);
        paddingRightMinus = paddingPanel.findViewById(R.id.rl_reduce10);
        paddingRightPlus = paddingPanel.findViewById(R.id.rl_add10);

        paddingTopValue = paddingPanel.findViewById(R.id.tv_top);
        paddingBottomValue = paddingPanel.findViewById(R.id.tv_bottom);
        paddingLeftValue = paddingPanel.findViewById(R.id.tv_left);
        paddingRightValue = paddingPanel.findViewById(R.id.tv_right);

        // One listener serves every button, and onClick tells them apart by view id.
        closeButton.setOnClickListener(this);
        waveTab.setOnClickListener(this);
        paddingTab.setOnClickListener(this);
        waveHintButton.setOnClickListener(this);
        textSizeMinus.setOnClickListener(this);
        textSizePlus.setOnClickListener(this);
        sizeWaveMinus.setOnClickListener(this);
        sizeWavePlus.setOnClickListener(this);
        letterSpacingMinus.setOnClickListener(this);
        letterSpacingPlus.setOnClickListener(this);
        spaceWaveMinus.setOnClickListener(this);
        spaceWavePlus.setOnClickListener(this);
        lineSpacingMinus.setOnClickListener(this);
        lineSpacingPlus.setOnClickListener(this);
        rowWaveMinus.setOnClickListener(this);
        rowWavePlus.setOnClickListener(this);
        paddingTopMinus.setOnClickListener(this);
        paddingTopPlus.setOnClickListener(this);
        paddingBottomMinus.setOnClickListener(this);
        paddingBottomPlus.setOnClickListener(this);
        paddingLeftMinus.setOnClickListener(this);
        paddingLeftPlus.setOnClickListener(this);
        paddingRightMinus.setOnClickListener(this);
        paddingRightPlus.setOnClickListener(this);

        // Runs last because it needs the model and all the value views set above.
        refreshValues();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Ids are compared one by one in an if-else chain. The final else takes every remaining id
        // and acts only when one of its step ids matches, so a listened view without a branch does
        // nothing.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_wave) {
            // The chosen tab gets 15 sp bold text and the other gets 14 sp regular text. Both tab
            // branches set all four properties, so any sequence of clicks leaves a consistent
            // state. Text sizes before the first click come from the layout.
            waveTab.setTextSize(15f);
            paddingTab.setTextSize(14f);
            waveTab.getPaint().setFakeBoldText(true);
            paddingTab.getPaint().setFakeBoldText(false);
            waveParamsPanel.setVisibility(View.VISIBLE);
            paddingPanel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_padding) {
            paddingTab.setTextSize(15f);
            waveTab.setTextSize(14f);
            paddingTab.getPaint().setFakeBoldText(true);
            waveTab.getPaint().setFakeBoldText(false);
            paddingPanel.setVisibility(View.VISIBLE);
            waveParamsPanel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_hint) {
            // Shown through the child fragment manager, which ties the hint dialog to this dialog.
            WaveHintDialog dialog = WaveHintDialog.newInstance();
            dialog.setHorizontalMarginDp(43).setCancelableOption(false).show(getChildFragmentManager());
        } else {
            // Each step button changes one value within its bounds and broadcasts the updated model
            if (v.getId() == R.id.rl_reduce1) {
                // Text size stays within 6 to 40 in steps of 1. For example, 7 goes to 6, while 6
                // stays 6 and that unchanged value is still written back and posted.
                int currentTextSize = modelType.getTextSize();
                if (currentTextSize > 6) {
                    currentTextSize -= 1;
                }
                modelType.setTextSize(currentTextSize);
                // The model and view are updated before the event is built, so the event is
                // created only after modelType holds the new value.
                textSizeValue.setText(currentTextSize + "");
                // A fresh event is built on every tap, each time from the same modelType field.
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add1) {
                // Mirrors the minus branch: 39 goes to 40, and 40 stays 40 yet is still written
                // back and posted.
                int currentTextSize = modelType.getTextSize();
                if (currentTextSize < 40) {
                    currentTextSize += 1;
                }
                modelType.setTextSize(currentTextSize);
                textSizeValue.setText(currentTextSize + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce6) {
                // Size, space and row wave each stay within 0 to 5 in steps of 1. For example, 1
                // goes to 0, and 5 stays 5 on plus.
                int currentSizeWave = modelType.getSize_wave();
                if (currentSizeWave > 0) {
                    currentSizeWave -= 1;
                }
                modelType.setSize_wave(currentSizeWave);
                sizeWaveValue.setText(currentSizeWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add6) {
                // 4 goes to 5, and at 5 the unchanged value is still written back and posted.
                int currentSizeWave = modelType.getSize_wave();
                if (currentSizeWave < 5) {
                    currentSizeWave += 1;
                }
                modelType.setSize_wave(currentSizeWave);
                sizeWaveValue.setText(currentSizeWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce2) {
                // Letter spacing steps by 0.1 through FloatStepper. A value already at 0 or below
                // is left as it is.
                float currentLetterSpacing = modelType.getLetterSpacing();
                // The test is made on the value before the step, so any positive value, however
                // small, is stepped once more.
                if (currentLetterSpacing > 0) {
                    currentLetterSpacing = FloatStepper.subtract(currentLetterSpacing, 0.1f);
                }
                modelType.setLetterSpacing(currentLetterSpacing);
                // The view shows the float as Java prints it, so the text follows whatever value
                // FloatStepper returned.
                letterSpacingValue.setText(currentLetterSpacing + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add2) {
                float currentLetterSpacing = modelType.getLetterSpacing();
                // Only a value under 40 is stepped and written. At the limit the model is left
                // untouched, but the event is still posted.
                if (currentLetterSpacing < 40) {
                    currentLetterSpacing = FloatStepper.add(currentLetterSpacing, 0.1f);
                    modelType.setLetterSpacing(currentLetterSpacing);
                    letterSpacingValue.setText(currentLetterSpacing + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce4) {
                // Space wave follows the same 0 to 5 rule as size wave and shows its value in
                // spaceWaveValue.
                int currentSpaceWave = modelType.getSpace_wave();
                if (currentSpaceWave > 0) {
                    currentSpaceWave -= 1;
                }
                modelType.setSpace_wave(currentSpaceWave);
                spaceWaveValue.setText(currentSpaceWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add4) {
                int currentSpaceWave = modelType.getSpace_wave();
                if (currentSpaceWave < 5) {
                    currentSpaceWave += 1;
                }
                modelType.setSpace_wave(currentSpaceWave);
                spaceWaveValue.setText(currentSpaceWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce5) {
                // Uses the same 0.1 step and bounds as letter spacing.
                float currentLineSpacing = modelType.getLineSpacing();
                if (currentLineSpacing > 0) {
                    currentLineSpacing = FloatStepper.subtract(currentLineSpacing, 0.1f);
                }
                modelType.setLineSpacing(currentLineSpacing);
                lineSpacingValue.setText(currentLineSpacing + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add5) {
                float currentLineSpacing = modelType.getLineSpacing();
                // Follows the same rule as the letter spacing plus branch: below 40 the value
                // steps, is stored and is shown, and otherwise only the event goes out.
                if (currentLineSpacing < 40) {
                    currentLineSpacing = FloatStepper.add(currentLineSpacing, 0.1f);
                    modelType.setLineSpacing(currentLineSpacing);
                    lineSpacingValue.setText(currentLineSpacing + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce3) {
                // Row wave follows the 0 to 5 rule, and the digit 3 in these ids belongs to it.
                int currentRowWave = modelType.getRow_wave();
                if (currentRowWave > 0) {
                    currentRowWave -= 1;
                }
                modelType.setRow_wave(currentRowWave);
                rowWaveValue.setText(currentRowWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add3) {
                int currentRowWave = modelType.getRow_wave();
                if (currentRowWave < 5) {
                    currentRowWave += 1;
                }
                modelType.setRow_wave(currentRowWave);
                rowWaveValue.setText(currentRowWave + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce8) {
                // All four paddings stay within 0 to 201 in steps of 1. For example, 200 goes to
                // 201, and 201 stays 201.
                int currentPaddingTop = modelType.getPaddingTop();
                // Minus branches always write back and refresh the view, even at 0, where the
                // value stays 0.
                if (currentPaddingTop > 0) {
                    currentPaddingTop -= 1;
                }
                modelType.setPaddingTop(currentPaddingTop);
                paddingTopValue.setText(currentPaddingTop + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add8) {
                // As with spacing, the plus branches write only when they step, yet they always
                // post the event.
                int currentPaddingTop = modelType.getPaddingTop();
                // 199 goes to 200 and is stored. At 201 the test fails, the model and view keep
                // 201, and only the event is sent.
                if (currentPaddingTop < 201) {
                    currentPaddingTop += 1;
                    modelType.setPaddingTop(currentPaddingTop);
                    paddingTopValue.setText(currentPaddingTop + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce7) {
                // Bottom, left and right repeat the top pattern with their own fields and views,
                // and the ids 7, 9 and 10 decide which one a button edits.
                int currentPaddingBottom = modelType.getPaddingBottom();
                if (currentPaddingBottom > 0) {
                    currentPaddingBottom -= 1;
                }
                modelType.setPaddingBottom(currentPaddingBottom);
                paddingBottomValue.setText(currentPaddingBottom + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add7) {
                int currentPaddingBottom = modelType.getPaddingBottom();
                if (currentPaddingBottom < 201) {
                    currentPaddingBottom += 1;
                    modelType.setPaddingBottom(currentPaddingBottom);
                    paddingBottomValue.setText(currentPaddingBottom + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce9) {
                int currentPaddingLeft = modelType.getPaddingLeft();
                if (currentPaddingLeft > 0) {
                    currentPaddingLeft -= 1;
                }
                modelType.setPaddingLeft(currentPaddingLeft);
                paddingLeftValue.setText(currentPaddingLeft + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add9) {
                int currentPaddingLeft = modelType.getPaddingLeft();
                if (currentPaddingLeft < 201) {
                    currentPaddingLeft += 1;
                    modelType.setPaddingLeft(currentPaddingLeft);
                    paddingLeftValue.setText(currentPaddingLeft + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_reduce10) {
                int currentPaddingRight = modelType.getPaddingRight();
                if (currentPaddingRight > 0) {
                    currentPaddingRight -= 1;
                }
                modelType.setPaddingRight(currentPaddingRight);
                paddingRightValue.setText(currentPaddingRight + "");
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            } else if (v.getId() == R.id.rl_add10) {
                int currentPaddingRight = modelType.getPaddingRight();
                if (currentPaddingRight < 201) {
                    currentPaddingRight += 1;
                    modelType.setPaddingRight(currentPaddingRight);
                    paddingRightValue.setText(currentPaddingRight + "");
                }
                c_2.c().l(new ModelTypeBeanEvent(modelType));
            }
        }
    }

    /**
     * Names the layout whose views convertView finds through holder, so every id used there must
     * be present in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.set_param_dialog;
    }
}
