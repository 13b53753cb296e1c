/*
 * Wraps a single mutable content string with a getter and a setter.
 */
package com.bravodex.checktwo.http.bean;

public class InfoFeedback1Bean {

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
