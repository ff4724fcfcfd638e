// Stand-in for the publisher SDK's share content: it keeps what the game sets.
package com.herosdk.bean;

public class ShareInfo {

    private String title;
    private String text;
    private String imagePath;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
