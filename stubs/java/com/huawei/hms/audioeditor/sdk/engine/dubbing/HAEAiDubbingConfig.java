// Stand-in for the HMS Audio Editor SDK's HAEAiDubbingConfig (com.huawei.hms:audio-editor-sdk).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingConfig {

    private int volume = 100;
    private int speed = 100;
    private int type = -1;
    private String language = "";

    /** Volume in percent of normal. */
    public HAEAiDubbingConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    /** Speed in percent of normal. */
    public HAEAiDubbingConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    /** Speaker type (HAEAiDubbingSpeaker.getType()); -1 for the language's first speaker. */
    public HAEAiDubbingConfig setType(int type) {
        this.type = type;
        return this;
    }

    public HAEAiDubbingConfig setLanguage(String language) {
        this.language = language == null ? "" : language;
        return this;
    }

    int volume() {
        return volume;
    }

    int speed() {
        return speed;
    }

    int type() {
        return type;
    }

    String language() {
        return language;
    }

    HAEAiDubbingConfig copy() {
        return new HAEAiDubbingConfig().setVolume(volume).setSpeed(speed).setType(type).setLanguage(language);
    }
}
