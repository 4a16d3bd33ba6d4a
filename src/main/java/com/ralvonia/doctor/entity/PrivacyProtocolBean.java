/*
 * Holds a raw versions JSON string and a visibility type, and keeps a parsed ProtocolVersion in
 * step with that string. setVersions parses non-empty input with fastjson, and getProtocolVersion
 * never returns null.
 */
package com.ralvonia.doctor.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class PrivacyProtocolBean {
    private String versions;
    private int visibleType;

    private ProtocolVersion protocolVersion;

    public ProtocolVersion getProtocolVersion() {
        // Lazily creates an empty instance with null fields when no versions string has been
        // parsed yet.
        if (protocolVersion == null) {
            protocolVersion = new ProtocolVersion();
        }
        return protocolVersion;
    }

    public String getVersions() {
        return versions;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setVersions(String versions) {
        this.versions = versions;
        // Null or empty input leaves any previously parsed ProtocolVersion in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(versions)) {
            protocolVersion = JSON.parseObject(versions, ProtocolVersion.class);
        }
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }
}
