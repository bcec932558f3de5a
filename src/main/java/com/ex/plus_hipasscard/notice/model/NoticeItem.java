/*
 * Serializable holder for one notice's title and content, so that it can be passed between
 * activities as an Intent extra; both start null until set.
 */
package com.ex.plus_hipasscard.notice.model;

import java.io.Serializable;

public class NoticeItem implements Serializable {

    private String title = null;
    private String content = null;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
