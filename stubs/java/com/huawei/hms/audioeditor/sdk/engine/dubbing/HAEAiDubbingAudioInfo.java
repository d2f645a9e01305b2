// Stand-in for the HMS Audio Editor SDK's HAEAiDubbingAudioInfo (com.huawei.hms:audio-editor-sdk):
// one piece of synthesized audio (16 kHz, 16-bit little-endian, mono PCM).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingAudioInfo {

    private final byte[] audioData;

    HAEAiDubbingAudioInfo(byte[] audioData) {
        this.audioData = audioData;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}
