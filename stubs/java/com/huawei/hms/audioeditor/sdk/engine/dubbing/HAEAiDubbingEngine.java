// Stand-in for the HMS Audio Editor SDK's AI dubbing engine (com.huawei.hms:audio-editor-sdk). The
// real engine is a cloud text-to-speech service; this one knows a small local list of languages and
// speakers and synthesizes locally: each letter or digit of the text becomes a short voiced tone
// (pitch from the speaker and the character, length from the speed), other characters a pause.
// Tasks run one after another on a worker thread, which also makes every callback.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HAEAiDubbingEngine {

    // speak() mode bits.
    private static final int QUEUE_FLUSH = 1;
    /**
     * These mode bits, like QUEUE_FLUSH above, are private in this stub, while the public SDK
     * declares its speak() mode flags as public constants of HAEAiDubbingEngine that apps combine;
     * callers of this stub must pass the raw values 1, 2 and 4.
     */
    private static final int EXTERNAL_PLAYBACK = 2;
    private static final int OPEN_STREAM = 4;

    // Event ids passed to onEvent.
    private static final int EVENT_PLAY_START = 1;
    private static final int EVENT_PLAY_STOP = 4;
    private static final int EVENT_SYNTHESIS_START = 5;
    private static final int EVENT_SYNTHESIS_END = 6;
    private static final int EVENT_SYNTHESIS_COMPLETE = 7;
    private static final String KEY_INTERRUPTED = "interrupted";

    // Error ids passed to onError.
    private static final int ERR_AUTHENTICATION = 2002;
    private static final int ERR_ILLEGAL_PARAMETER = 11301;
    private static final int ERR_INTERNAL = 11399;
    private static final int WARN_PLAYER = 11401;

    private static final int MAX_TEXT_LENGTH = 500;
    private static final int SAMPLE_RATE = 16000;
    private static final int CHAR_MILLIS = 180;

    private static final List<String> LANGUAGES = Collections.unmodifiableList(Arrays.asList("zh-Hans", "en-US"));
    private static final List<String> LANGUAGES_DESC = Collections.unmodifiableList(Arrays.asList("中文（普通话）", "英语"));
    private static final List<HAEAiDubbingSpeaker> SPEAKERS = Collections.unmodifiableList(Arrays.asList(
            new HAEAiDubbingSpeaker("11", "亲切女声", "zh-Hans", 250),
            new HAEAiDubbingSpeaker("12", "沉稳男声", "zh-Hans", 125),
            new HAEAiDubbingSpeaker("13", "活泼童声", "zh-Hans", 330),
            new HAEAiDubbingSpeaker("14", "知性女声", "zh-Hans", 220),
            new HAEAiDubbingSpeaker("21", "English Female", "en-US", 240),
            new HAEAiDubbingSpeaker("22", "English Male", "en-US", 115)));

    private volatile HAEAiDubbingConfig config;
    private volatile HAEAiDubbingCallback callback;
    private boolean speakersReported;
    /** Bumped by stop(); a task whose number no longer matches is interrupted. */
    private final AtomicInteger generation = new AtomicInteger();
    private final ThreadPoolExecutor worker;

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config == null ? new HAEAiDubbingConfig() : config.copy();
        worker = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "hae-ai-dubbing");
            thread.setDaemon(true);
            return thread;
        });
        worker.allowCoreThreadTimeOut(true);
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        if (config != null) {
            this.config = config.copy();
        }
    }

    /** Sets the callback; the first time, the speaker list is reported through onSpeakerUpdate. */
    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
        synchronized (this) {
            if (speakersReported || callback == null) {
                return;
            }
            speakersReported = true;
        }
        worker.execute(() -> {
            HAEAiDubbingCallback cb = this.callback;
            if (cb != null) {
                cb.onSpeakerUpdate(getSpeaker(resolveLanguage(config.language())), getLanguages(), getLanguagesDesc());
            }
        });
    }

    public List<String> getLanguages() {
        return new ArrayList<>(LANGUAGES);
    }

    public List<String> getLanguagesDesc() {
        return new ArrayList<>(LANGUAGES_DESC);
    }

    /** The speakers of one language (empty for an unknown language). */
    public List<HAEAiDubbingSpeaker> getSpeaker(String language) {
        List<HAEAiDubbingSpeaker> result = new ArrayList<>();
        for (HAEAiDubbingSpeaker speaker : SPEAKERS) {
            if (speaker.language().equals(language)) {
                result.add(speaker);
            }
        }
        return result;
    }

    /**
     * Queues the text and returns its task id at once. mode: 1 clears the queue first, 2 skips the
     * built-in player, 4 hands the audio to onAudioAvailable.
     */
    public String speak(String text, int mode) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        if ((mode & QUEUE_FLUSH) != 0) {
            stop();
        }
        HAEAiDubbingConfig taskConfig = config.copy();
        int taskGeneration = generation.get();
        worker.execute(() -> runTask(taskId, text, mode, taskConfig, taskGeneration));
        return taskId;
    }

    /** Interrupts the running task and drops the queued ones. */
    public void stop() {
        generation.incrementAndGet();
    }

    private void runTask(String taskId, String text, int mode, HAEAiDubbingConfig taskConfig, int taskGeneration) {
        if (generation.get() != taskGeneration) {
            return; // dropped by stop() before it started
        }
        // Any non-empty key is accepted here, since only emptiness is checked, whereas the public
        // SDK's cloud service rejects a key it cannot authenticate.
        String apiKey = HAEApplication.getInstance().getApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            error(taskId, ERR_AUTHENTICATION, "api key is not set");
            return;
        }
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            error(taskId, ERR_ILLEGAL_PARAMETER, "text is empty");
            return;
        }
        if (text.length() > MAX_TEXT_LENGTH) {
            error(taskId, ERR_ILLEGAL_PARAMETER, "text is longer than " + MAX_TEXT_LENGTH + " characters");
            return;
        }
        String language = resolveLanguage(taskConfig.language());
        HAEAiDubbingSpeaker speaker = findSpeaker(language, taskConfig.type());
        try {
            synthesize(taskId, text, mode, taskConfig, speaker, taskGeneration);
        } catch (RuntimeException e) {
            error(taskId, ERR_INTERNAL, String.valueOf(e.getMessage()));
        }
    }

    private void synthesize(String taskId, String text, int mode, HAEAiDubbingConfig taskConfig,
                            HAEAiDubbingSpeaker speaker, int taskGeneration) {
        boolean stream = (mode & OPEN_STREAM) != 0;
        boolean play = (mode & EXTERNAL_PLAYBACK) == 0;
        event(taskId, EVENT_SYNTHESIS_START, null);
        AudioTrack track = play ? openPlayer(taskId) : null;
        if (track != null) {
            event(taskId, EVENT_PLAY_START, null);
        }
        int speed = Math.max(25, Math.min(300, taskConfig.speed()));
        int samplesPerChar = SAMPLE_RATE * CHAR_MILLIS / 1000 * 100 / speed;
        double amplitude = Math.min(0.95, 0.5 * Math.max(0, taskConfig.volume()) / 100.0) * Short.MAX_VALUE;
        int offset = 0;
        boolean interrupted = false;
        for (int i = 0; i < text.length(); i++) {
            if (generation.get() != taskGeneration) {
                interrupted = true;
                break;
            }
            HAEAiDubbingCallback cb = callback;
            if (cb != null) {
                cb.onRangeStart(taskId, i, i + 1);
            }
            byte[] pcm = tone(text.charAt(i), speaker.pitch(), samplesPerChar, amplitude);
            if (stream && cb != null) {
                cb.onAudioAvailable(taskId, new HAEAiDubbingAudioInfo(pcm), offset, new Pair<>(i, i + 1), new Bundle());
            }
            if (track != null) {
                track.write(pcm, 0, pcm.length);
            }
            offset += pcm.length;
        }
        event(taskId, EVENT_SYNTHESIS_END, null);
        if (track != null) {
            try {
                if (interrupted) {
                    track.pause();
                    track.flush();
                }
                track.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            track.release();
            event(taskId, EVENT_PLAY_STOP, interruptedBundle(interrupted));
        }
        event(taskId, EVENT_SYNTHESIS_COMPLETE, interruptedBundle(interrupted));
    }

    /** One character: a voiced tone with a soft start and end, or silence for spaces and punctuation. */
    private static byte[] tone(char c, int basePitch, int samples, double amplitude) {
        byte[] pcm = new byte[samples * 2];
        if (!Character.isLetterOrDigit(c)) {
            return pcm;
        }
        double frequency = basePitch * Math.pow(2, ((c % 12) - 6) / 24.0);
        int fade = Math.min(samples / 4, SAMPLE_RATE / 100);
        for (int n = 0; n < samples; n++) {
            double t = (double) n / SAMPLE_RATE;
            double envelope = 1.0;
            if (n < fade) {
                envelope = (double) n / fade;
            } else if (n >= samples - fade) {
                envelope = (double) (samples - 1 - n) / fade;
            }
            double wave = 0.75 * Math.sin(2 * Math.PI * frequency * t) + 0.25 * Math.sin(4 * Math.PI * frequency * t);
            int value = (int) Math.round(wave * envelope * amplitude);
            pcm[2 * n] = (byte) value;
            pcm[2 * n + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    private AudioTrack openPlayer(String taskId) {
        try {
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE), AudioTrack.MODE_STREAM);
            track.play();
            return track;
        } catch (RuntimeException | LinkageError e) {
            HAEAiDubbingCallback cb = callback;
            if (cb != null) {
                cb.onWarn(taskId, new HAEAiDubbingWarn(WARN_PLAYER, "player unavailable: " + e.getMessage()));
            }
            return null;
        }
    }

    private static String resolveLanguage(String language) {
        return LANGUAGES.contains(language) ? language : LANGUAGES.get(0);
    }

    /** The speaker of that type in the language, else the language's first speaker. */
    private HAEAiDubbingSpeaker findSpeaker(String language, int type) {
        List<HAEAiDubbingSpeaker> speakers = getSpeaker(language);
        for (HAEAiDubbingSpeaker speaker : speakers) {
            if (speaker.getType() == type) {
                return speaker;
            }
        }
        return speakers.get(0);
    }

    private static Bundle interruptedBundle(boolean interrupted) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INTERRUPTED, interrupted);
        return bundle;
    }

    private void event(String taskId, int eventId, Bundle bundle) {
        HAEAiDubbingCallback cb = callback;
        if (cb != null) {
            cb.onEvent(taskId, eventId, bundle == null ? new Bundle() : bundle);
        }
    }

    private void error(String taskId, int errorId, String message) {
        HAEAiDubbingCallback cb = callback;
        if (cb != null) {
            cb.onError(taskId, new HAEAiDubbingError(errorId, message));
        }
    }
}
