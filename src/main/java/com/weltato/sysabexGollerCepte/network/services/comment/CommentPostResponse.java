/*
 * Empty serializable type with no fields, so it carries no data.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import java.io.Serializable;

public class CommentPostResponse implements Serializable {
}
