/*
 * Holds the number of comments an endpoint reports for one event, in its count field, with a
 * toString for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import java.io.Serializable;

public class CommentCountResponse implements Serializable {
    public int count;

    @Override
    public String toString() {
        return "CommentCountResponse{" +
                "count='" + count + '\'' +
                '}';
    }
}
