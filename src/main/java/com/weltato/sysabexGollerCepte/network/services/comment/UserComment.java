/*
 * Models one comment, both as read from the comment endpoints and as posted. For posting, the
 * one-argument constructor sets only text. Fields are public, so callers read or set them
 * directly.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import com.weltato.sysabexGollerCepte.utils.Validate;

import java.io.Serializable;

public class UserComment implements Serializable {

    public UserComment() {
    }

    public UserComment(String text) {
        this.text = text;
    }

    public int id;
    public String userNickName;
    public String text;
    public String timestamp;
    public String userBadgeImageUrl;

    public int getId() {
        return id;
    }

    /**
     * Checks only text and timestamp, each against null through Validate.stringsEqualOrEmpty. The
     * id, nickname and badge URL play no part in the result.
     */
    public boolean isValid() {
        return !Validate.stringsEqualOrEmpty(text, null) && !Validate.stringsEqualOrEmpty(timestamp, null);
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "UserComment{" +
                "id=" + id +
                ", userNickName='" + userNickName + '\'' +
                ", text='" + text + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userBadgeImageUrl='" + userBadgeImageUrl + '\'' +
                '}';
    }
}
