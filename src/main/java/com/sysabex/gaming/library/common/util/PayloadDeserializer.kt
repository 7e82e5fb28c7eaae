/*
 * Turns a raw socket JSON message into a Message whose payload data is typed by its command. Gson
 * first reads the whole envelope into Message; then the pyld object is read by hand. Its data is
 * parsed again into the class that matches cmd, and its meta into Meta. The result replaces
 * message.pyld only when data is non-null, or data is absent and meta present; otherwise the
 * first-pass pyld stays.
 */
package com.sysabex.gaming.library.common.util

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.sysabex.gaming.library.api.model.ws.response.ClaimReward
import com.sysabex.gaming.library.api.model.ws.response.GameScore
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gaming.library.api.model.ws.response.Location
import com.sysabex.gaming.library.api.model.ws.response.Message
import com.sysabex.gaming.library.api.model.ws.response.Meta
import com.sysabex.gaming.library.api.model.ws.response.Payload
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.gaming.library.api.model.ws.response.QuestsAndRewards
import com.sysabex.gaming.library.api.model.ws.response.QuizInfo
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gaming.library.common.constant.Command
import java.lang.reflect.Type

class PayloadDeserializer : JsonDeserializer<Message> {

    /**
     * A plain Gson without this deserializer registered, so parsing Message here does not call
     * back into deserialize.
     */
    val gson = Gson()

    /**
     * Builds a payload with no data, only meta.
     */
    private fun createEmptyDataResponse(meta: String): Payload {
        val metaObject = gson.fromJson<Meta>(meta, Meta::class.java)
        return Payload(null, metaObject)
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Message {
        var oData: Any? = null
        // First pass fills app, cmd and the other envelope fields; pyld is rebuilt below with
        // typed data.
        val message = gson.fromJson<Message>(json, Message::class.java)
        json?.asJsonObject?.apply {
            if (has("pyld")) {
                getAsJsonObject("pyld").apply {
                    // With a data key the data is typed; without one, a meta key alone still
                    // yields a meta-only payload.
                    if (has("data")) {

                        val payload = get("data")
                        val metaJson = get("meta")

                        // A JSON null data leaves pyld as the first pass set it.
                        if (payload != null && !payload.isJsonNull) {
                            val payloadJson = payload.toString()

                            if (payloadJson.isNotEmpty()) {
                                // Any nonzero app uses the cmd ordinal table, e.g. cmd 3 becomes a
                                // List of LeaderBoard; app 0 decodes only cmd 1, as a Location;
                                // any other case leaves data null but still builds a payload.
                                oData = when {
                                    message.app != 0 -> {
                                        when (message.cmd) {
                                            Command.START_QUIZ.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    QuizInfo::class.java
                                            )
                                            Command.GET_QUESTION.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    Question::class.java
                                            )
                                            Command.SEND_ANSWER.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    QuestionResult::class.java
                                            )
                                            // The TypeToken keeps the List element type, which a
                                            // class literal would erase, so items parse as
                                            // LeaderBoard.
                                            Command.GET_LEADER_BOARD.ordinal -> {
                                                val listLocations =
                                                    object : TypeToken<List<LeaderBoard>>() {}.type
                                                gson.fromJson<List<LeaderBoard>>(
                                                        payloadJson,
                                                        listLocations
                                                )
                                            }
                                            // END_GAME answers with the same QuizState shape as
                                            // GET_QUIZ_STATE.
                                            Command.GET_QUIZ_STATE.ordinal, Command.END_GAME.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    QuizState::class.java
                                            )
                                            Command.GET_QUIZ_STATISTIC.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    GameScore::class.java
                                            )
                                            Command.GET_MEDIA_URL.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    QuestionMedia::class.java
                                            )
                                            Command.GET_QUESTS_AND_REWARDS.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    QuestsAndRewards::class.java
                                            )
                                            Command.CLAIM_REWARD.ordinal -> gson.fromJson(
                                                    payloadJson,
                                                    ClaimReward::class.java
                                            )
                                            else -> null
                                        }
                                    }
                                    // app 0 with cmd 1 carries a location
                                    message.cmd == 1 -> gson.fromJson(
                                            payloadJson,
                                            Location::class.java
                                    )
                                    else -> null
                                }
                                // A missing meta key gives the text "null" here, which Gson turns
                                // into a null Meta rather than an error.
                                val meta = metaJson.toString()
                                val metaObject = gson.fromJson(meta, Meta::class.java)
                                message.pyld = Payload(oData, metaObject)
                            } else {
                                val meta = metaJson.toString()
                                message.pyld = createEmptyDataResponse(meta)
                            }
                        }
                    } else if (has("meta")) {
                        // With no data key but a meta key, the payload carries only meta.
                        val meta = get("meta").toString()
                        message.pyld = createEmptyDataResponse(meta)
                    }
                }
            }
        }
        // Returns the first-pass message, with pyld replaced only on the paths above.
        return message
    }

}
