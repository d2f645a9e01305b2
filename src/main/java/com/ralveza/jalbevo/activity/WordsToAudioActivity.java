/*
 * Builds the text-to-speech screen. bindViews creates the engine and picks a default language, and
 * loadSpeakers fills a four-column voice grid. The listen and generate buttons each set the mode
 * fields, rebuild the config and call engine.speak. The shared dubbingCallback writes audio chunks
 * to a PCM file per taskId, and on event 7 converts it to WAV, then either ends the preview or
 * records the file and finishes. Seek bars keep speed and volume, which buildConfig reads on the
 * next speak.
 */
package com.ralveza.jalbevo.activity;

import android.Manifest;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.google.gson.Gson;
import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.DateUtils;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.FileUtils;
import com.ralveza.jalbevo.util.PCMToWav;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;

import com.ralveza.jalbevo.adapter.SpeakerListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Text-to-speech screen built on one HAEAiDubbingEngine and one callback. Preview (listenLayout)
 * runs with generateMode and saveResult false. Generate (speakText) runs with both true, stores
 * the WAV as a works row and closes the screen.
 */
public class WordsToAudioActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Cleared at the start of every loadSpeakers call.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Stays empty until bindViews takes the engine's first language; it is passed to getSpeaker
     * and to setLanguage in buildConfig.
     */
    public String language = "";
    public String languageDesc = "";
    /**
     * An empty style makes both the preview and the generate path stop with the select_style toast
     * before anything is spoken.
     */
    public String style = "";
    /**
     * Passed unchanged to setType in buildConfig; it starts at -1.
     */
    public int type = -1;

    public EditText wordsInput;
    public TextView wordsCountText;
    public TextView informantNameText;
    public TextView generateButton;
    public TextView clearButton;
    public RecyclerView recyclerView;

    // 全局变量，存储当前speech的生成模式
    public int flags;

    // 设置生成类型
    public boolean generateMode = false;
    /**
     * Both speak paths overwrite this together with generateMode before building the config:
     * preview sets both false, generation sets both true. onEvent reads them to choose its branch,
     * so the values in effect are those of the latest speak call.
     */
    public boolean saveResult = true;

    // 语速
    public int speed = 100;
    // 音量大小
    public int volume = 120;

    // 听语音
    public LinearLayout listenLayout;
    public TextView listenVoiceText;
    /**
     * True while a preview runs. A second tap on the listen layout clears it, and so does onEvent
     * when the preview audio completes. GenerateClickListener refuses to generate while it is set.
     */
    public boolean listening = false;

    public LinearLayout generateLayout;

    public SeekBar volumeBar;
    public SeekBar speedBar;


    // load 的数据
    public List<HAEAiDubbingSpeaker> speakers;
    // 音色适配器
    public SpeakerListAdapter speakerAdapter;
    /**
     * Replaced by the engine's lists in bindViews, where the first entry of each becomes the
     * default.
     */
    public List<String> languages = new ArrayList<>();
    public List<String> languageDescs = new ArrayList<>();

    // 请求的数据映射关系
    public final HashMap pendingTexts = new HashMap<>();

    /**
     * onEvent sets this to the return value of PCMToWav.convertWaveFile on every completing event,
     * previews included. After a generation, an empty value shows the failure toast instead of
     * saving a row.
     */
    public String outputPath = "";

    /**
     * Can be null after an error, after a finished generation or after onDestroy. Both speak paths
     * call applyConfig first, which builds a new engine in that case.
     */
    public HAEAiDubbingEngine engine;

    /**
     * GenerateClickListener checks and requests these before generation. Previewing does not need
     * them.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 添加一个回调函数，用户获取生成音频返回值
    public final HAEAiDubbingCallback dubbingCallback = new HAEAiDubbingCallback() {
        @Override
        public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> languages, List<String> languagesDesc) {
            // The new list is handed to the UI thread. The language lists passed in here are not
            // used.
            runOnUiThread(new SpeakerListUpdate(WordsToAudioActivity.this, speakers));
        }

        @Override
        public void onError(String taskId, HAEAiDubbingError err) {
            // The engine is dropped as well as stopped, so the next applyConfig builds a new one
            // and reattaches the callback. Both happen on the UI thread, which reads the field.
            runOnUiThread(() -> {
                if (engine!= null) {
                    engine.stop();
                    engine = null;
                }
            });
            // Posted after the engine-dropping runnable, so on the UI thread the engine is cleared
            // before the error is shown.
            runOnUiThread(new DubbingErrorUpdate(WordsToAudioActivity.this, err));
        }

        @Override
        public void onWarn(String taskId, HAEAiDubbingWarn err) {

        }

        @Override
        public void onRangeStart(String taskId, int start, int end) {

        }

        @Override
        public void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo haeAiDubbingAudioInfo, int offset, Pair<Integer, Integer> range, Bundle bundle) {
             // Every chunk of one taskId goes to the same PCM path, the same one that onEvent
             // rebuilds and converts when the task completes.
             String fileOutPutPath = buildAudioPath(WordsToAudioActivity.this, taskId, ".pcm");
            FileUtils.writeBufferToFile(haeAiDubbingAudioInfo.getAudioData(), fileOutPutPath, true);
        }

        @Override
        public void onEvent(String taskId, int eventId, Bundle bundle) {
            // Only event 7 is handled. The PCM file of that task is wrapped into a WAV with the
            // same taskId, as 16 kHz mono 16-bit.
            if(eventId == 7) {
                String inputPath = buildAudioPath(WordsToAudioActivity.this, taskId, ".pcm");
                String wavPath = buildAudioPath(WordsToAudioActivity.this, taskId, ".wav");
                // The WAV path comes from the same taskId. For example, task "abc" reads
                // <dir>/abc.pcm and writes <dir>/abc.wav.
                WordsToAudioActivity.this.outputPath=PCMToWav.convertWaveFile(inputPath,wavPath,16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                // The end of a preview is acted on only if both mode flags are false and a preview
                // is still marked as listening, so a preview the user already stopped does not
                // reset the UI a second time.
                if (!generateMode && !saveResult && listening) {
                    listening = false;
                    runOnUiThread(new PreviewEndUpdate(WordsToAudioActivity.this));
                }

                // After generation the engine is nulled on the UI thread, so the next speak starts
                // from a freshly built engine.
                if (generateMode) {
                    // Posted before the engine is dropped and before GenerateEndUpdate, and runs
                    // on the UI thread in that order.
                    runOnUiThread(new SaveTask(WordsToAudioActivity.this, 19));
                    runOnUiThread(() -> {
                        if (engine!= null) {
                            engine.stop();
                            engine = null;
                        }
                    });
                    // A row is recorded only when a WAV path came back. Its name is the fixed
                    // prefix plus the audio file name, with the size and the current time
                    // formatted for display.
                    if (Utils.isNotEmpty(outputPath)){
                        WaterMarkFileRepository helper = new WaterMarkFileRepository();
                        WMFileEntity fileBean = new WMFileEntity("文字转语音_"+VideoUtils.getAudioFileName(outputPath),outputPath,FileSizeUtil.getAutoFileOrFilesSize(outputPath), DateUtils.getFormatTime(System.currentTimeMillis()),1,4444);
                        helper.insertFileBean(fileBean);
                        EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_2));
                        EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_8));
                        finish();
                    }else {
                        runOnUiThread(() -> ToastUtil.showIconToast(ctx, R.mipmap.ic_download_failure, "啊欧，音频生成失败！请重试~"));
                    }
                    // Posted in both outcomes; on success it comes after finish() has been called.
                    runOnUiThread(new GenerateEndUpdate(WordsToAudioActivity.this));
                }
            }
        }
    };

    @Override
    public void loadData() {
        loadSpeakers();
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_words_to_audio;
    }

    @Override
    public void bindViews() {
        HAEApplication.getInstance().setApiKey("YOUR_API_KEY");
        HAEAiDubbingConfig haeAiDubbingConfig = new HAEAiDubbingConfig();
        // A default engine is built here so the language lists can be read at once. The callback
        // is attached later by applyConfig, which updates this engine instead of replacing it.
        engine = new HAEAiDubbingEngine(haeAiDubbingConfig);

        clearButton = findViewById(R.id.tv_clear);
        generateButton = findViewById(R.id.tv_btn_generate);
        informantNameText = findViewById(R.id.tv_informant_name);
        wordsCountText = findViewById(R.id.tv_words_size);
        wordsInput = findViewById(R.id.et_word_to_audio);
        recyclerView = findViewById(R.id.recycler);
        listenLayout = findViewById(R.id.ll_listen_voice);
        listenVoiceText = findViewById(R.id.tv_listen_voice);
        generateLayout = findViewById(R.id.ll_btn_generate);
        volumeBar = findViewById(R.id.volumeSeek);
        speedBar = findViewById(R.id.speedSeek);


        // The gradient is applied once at bind time. Its width depends on the button's current
        // text.
        setTextViewLinearGradient(clearButton, Color.parseColor("#E7166B"), Color.parseColor("#821CED"));

        languages = engine.getLanguages();
        languageDescs = engine.getLanguagesDesc();
        // With no languages reported, loadSpeakers runs with the still-empty language. Otherwise
        // only empty fields are filled, so an already chosen language is kept.
        if (languages == null || languages.size() == 0) {
            loadSpeakers();
        } else {
            if (language.equals("")) {
                language = languages.get(0);
            }
            if (languageDesc.equals("")) {
                languageDesc = languageDescs.get(0);
            }
        }
    }

    @Override
    public void bindListeners() {


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordsInput.setText("");
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        findViewById(R.id.tv_feedback).setOnClickListener(new FeedbackClickListener(this));


        wordsInput.addTextChangedListener(new TextWatcher() {
            public int selectionStart;
            public int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows the raw character count against the fixed cap, for example
                // "12/300".
                wordsCountText.setText(s.length() + "/300");

                selectionStart = wordsInput.getSelectionStart(); //获取光标开始位置
                selectionEnd = wordsInput.getSelectionEnd();   //获取光标结束位置
                int limit = 300 ;
                // Example: with 300 characters, typing one more at the end gives length 301 and a
                // cursor at 301, so delete(300, 301) removes just the new character.
                if (s.length() > limit) {
                    s.delete(selectionStart-1, selectionEnd); //删除多余的文字
                    wordsInput.setSelection(selectionEnd);
                }
                if (s.length()>limit){
                    ToastUtil.showIconToast(ctx, R.mipmap.ic_download_failure, "最多只能输入"+limit+"个汉字~");
                }
            }
        });

        listenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A second tap stops the preview. It clears the flag, resets the preview UI and
                // stops the engine if one exists.
                if (listening) {
                    listening = false;
                    runOnUiThread(new PreviewEndUpdate(WordsToAudioActivity.this));
                    if (engine!= null) {
                        engine.stop();
                    }
                } else {
                    if (style.equals("")) {
                        Toast.makeText(ctx, getResources().getString(R.string.select_style), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String words = wordsInput.getText().toString();
                    if (Utils.isEmpty(words)) {
                        Toast.makeText(ctx, getResources().getString(R.string.text_to_speech_toast_1), Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is set before speak so that onEvent, when the audio completes,
                        // recognises this task as the preview.
                        listening = true;
                        runOnUiThread(new PreviewStartUpdate(WordsToAudioActivity.this));
                        // 设置生成类型
                        generateMode = false;
                        // buildConfig reads these two fields, so they must be set before it runs.
                        // With both false, flags ends as 0.
                        saveResult = false;
                        // 更新sdk参数配置
                        applyConfig(buildConfig());
                        // 调用读音接口
                       String taskId = engine.speak(words, flags);
                        // 添加name映射
                        pendingTexts.put(taskId, words);
                    }
                }
            }
        });

        // Permission checks and the generate call are handled by GenerateClickListener.
        generateLayout.setOnClickListener(new GenerateClickListener(this));

        // Both bars share this activity as their listener, and it tells them apart by view id.
        speedBar.setOnSeekBarChangeListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
    }

    public void loadSpeakers() {
        items.clear();
        // Passing null makes applyConfig build the config from the current fields. It also makes
        // sure an engine exists with the callback attached before getSpeaker is called.
        applyConfig(null);
        speakers = engine.getSpeaker(language);
        new Gson().toJson(speakers);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ctx, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once and reused on later calls, but its data and click listener
        // are set again each time.
        if (speakerAdapter == null) {
            speakerAdapter = new SpeakerListAdapter();
        }
        recyclerView.setAdapter(speakerAdapter);
        speakerAdapter.setNewData(speakers);

        speakerAdapter.setOnItemClickListener(new SpeakerClickListener(this));
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any progress change on either bar stops the engine. The new value is stored only when
        // the drag ends, in onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.speedSeek: {
                if (engine != null) {
                    engine.stop();
                }
                if (progress == 50) {
                    seekBar.setProgress(50);
                }
                break;
            }
            case R.id.volumeSeek: {
                if (engine != null) {
                    engine.stop();
                }
                if (progress == 50) {
                    seekBar.setProgress(50);
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        switch (seekBar.getId()) {
            case R.id.speedSeek: {
                // The stored value is progress plus 50. For example, progress 50 gives speed 100,
                // the starting value, and progress 0 gives 50.
                speed = seekBar.getProgress() + 50;
                break;
            }
            case R.id.volumeSeek: {
                volume = seekBar.getProgress() + 50;
                break;
            }
        }

    }



    public HAEAiDubbingConfig buildConfig() {
        // flags is rebuilt from zero on every call. Generation gives 2 | 4 = 6, and a preview
        // gives 0.
        flags = 0;

        if (generateMode) {
            flags |= 2;
        }

        if (saveResult) {
            flags |= 4;
        }
        // flags is not part of the returned config; the callers pass it to engine.speak
        // separately. style is not sent to the engine here either.
        return new HAEAiDubbingConfig().setVolume(volume).setSpeed(speed).setType(type).setLanguage(language);
    }

    /**
     * Leaving the screen stops the engine's synthesis and playback and drops the engine.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    public void applyConfig(HAEAiDubbingConfig config) {
        // A null config is built from the current fields, which also recomputes flags.
        if (config == null) {
            config = buildConfig();
        }

        // 更新引擎中的配置
        if (engine == null) {
            engine = new HAEAiDubbingEngine(config);
        } else {
            engine.updateConfig(config);
        }
        // The callback is attached on every call, so a freshly built engine reports to
        // dubbingCallback too.
        engine.setAiDubbingCallback(dubbingCallback);
    }


    public static void speakText(WordsToAudioActivity activity) {
        // Called from GenerateClickListener and PermissionCallback only after storage permission
        // is held. It checks the text first and then the style, and stops with a toast on the
        // first failure.
        String text = activity.wordsInput.getText().toString();
        if (Utils.isEmpty(text)) {
            Toast.makeText(activity.ctx, activity.getResources().getString(R.string.text_to_speech_toast_1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.style.equals("")) {
            Toast.makeText(activity.ctx, activity.getResources().getString(R.string.select_style), Toast.LENGTH_SHORT).show();
            return;
        }
        // The button label changes before speak is called.
        activity.generateButton.setText(R.string.queue_add_center);
        // Set before buildConfig so that flags comes out as 6 for this call.
        activity.saveResult = true;
        activity.generateMode = true;
        // 更新sdk参数配置
        activity.applyConfig(activity.buildConfig());
        // 调用读音接口
        String taskId = activity.engine.speak(text, activity.flags);
        // 添加name映射
        activity.pendingTexts.put(taskId, text);
    }

    public static String buildAudioPath(WordsToAudioActivity activity, String taskId, String fileExtension) {
        // An empty taskId or extension yields an empty path instead of a path inside the
        // directory.
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(fileExtension)) {
            return "";
        }

        // For example, taskId "abc" with ".pcm" gives <audio extract dir>/abc.pcm. The activity
        // argument is not read.
        return Config.getAudioExtractStorageDirectory() + File.separator + taskId + fileExtension;
    }


    private void setTextViewLinearGradient(TextView view, int startColor, int endColor) {
        // The width is estimated as text size times character count. For example, 14 px text with
        // 2 characters spans 28 px, and CLAMP keeps the end colour beyond that point.
        float width = view.getPaint().getTextSize() * view.getText().length();
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
        view.getPaint().setShader(linearGradient);
        view.invalidate();
    }

}
