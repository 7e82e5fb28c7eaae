/*
 * Serializable holder for the UserComment list of one comments page; toString prints each comment
 * through its own toString.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of comments on an event.
 */
public class CommentEntryResponse implements Serializable {

    /**
     * Null when the answer has no userComment field.
     */
    public ArrayList<UserComment> userComment;

    @Override
    public String toString() {
        return "CommentEntryResponse{" +
                "userComment=" + userComment +
                '}';
    }
}
