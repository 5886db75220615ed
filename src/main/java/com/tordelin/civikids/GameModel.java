package com.tordelin.civikids;

/**
 * Title, subtitle and drawable resource id for one row of the games list. There are no setters,
 * so the values are fixed at construction.
 */
public class GameModel {
    private String title;
    private String subtitle;
    private int imageRes;

    public GameModel(String title, String subtitle, int imageRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
    }

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public int getImageRes() { return imageRes; }
}
