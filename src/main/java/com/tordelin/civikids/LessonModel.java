/*
 * Holds one lesson's title together with its image and audio resource ids; the values are set once
 * in the constructor and read only through the getters.
 */
package com.tordelin.civikids;

public class LessonModel {
    private String title;
    private int imageResId;
    private int audioResId;

    public LessonModel(String title, int imageResId, int audioResId) {
        this.title = title;
        this.imageResId = imageResId;
        this.audioResId = audioResId;
    }

    public String getTitle() { return title; }
    public int getImageResId() { return imageResId; }
    public int getAudioResId() { return audioResId; }
}
