/*
 * Immutable holder for the text of a text share, returned unchanged.
 */
package com.ralvonia.api.thirdplatform.model;

public class ShareText {
    private final String text;

    public ShareText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
