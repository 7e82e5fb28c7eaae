/*
 * Question kinds; Gson converts each to and from its SerializedName code, not its constant name.
 */
package com.sysabex.gaming.library.api.model.ws.response

import com.google.gson.annotations.SerializedName

enum class QuestionType {
    @SerializedName("0")
    SONG_QUESTION,
    @SerializedName("1")
    VIDEO_QUESTION,
    @SerializedName("2")
    TEXT_QUESTION,
    @SerializedName("3")
    IMAGE_QUESTION
}
