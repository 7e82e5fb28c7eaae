/*
 * Serializes a QuestionAnswer with default Gson rules, then drops the answer key when answer is
 * null.
 */
package com.sysabex.gaming.library.common.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.sysabex.gaming.library.api.model.ws.message.QuestionAnswer
import java.lang.reflect.Type

class QuestionAnswerSerializer : JsonSerializer<QuestionAnswer> {

    override fun serialize(
        questionAnswer: QuestionAnswer?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A fresh Gson without this serializer registered, so building the tree does not call back
        // into serialize.
        val element = GsonBuilder().create().toJsonTree(questionAnswer)
        val jsonObject = element as JsonObject
        if (questionAnswer?.answer == null) {
            jsonObject.remove("answer")
        }
        return jsonObject
    }

}
