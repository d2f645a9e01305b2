// Stand-in for the HMS Audio Editor SDK's HAEAiDubbingSpeaker (com.huawei.hms:audio-editor-sdk).
// getType() is the value for HAEAiDubbingConfig.setType; the name is the same number as text.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingSpeaker {

    private final String name;
    private final String speakerDesc;
    private final String language;
    /** Base pitch of this voice in Hz (used by the local synthesizer). */
    private final transient int pitch;

    HAEAiDubbingSpeaker(String name, String speakerDesc, String language, int pitch) {
        this.name = name;
        this.speakerDesc = speakerDesc;
        this.language = language;
        this.pitch = pitch;
    }

    public String getName() {
        return name;
    }

    public String getSpeakerDesc() {
        return speakerDesc;
    }

    public int getType() {
        return Integer.parseInt(name);
    }

    String language() {
        return language;
    }

    int pitch() {
        return pitch;
    }
}
