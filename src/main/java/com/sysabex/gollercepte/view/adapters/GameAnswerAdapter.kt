/*
 * Shows a question's answer options as rows and repaints them once a result arrives, marking the
 * correct option and the player's pick. The caller builds it with a list of Answer and an optional
 * click callback. It then calls update with the QuestionResult and the chosen value, which stores
 * both and rebinds every row, and bind compares each Answer.answer against them. The companion
 * holds lastHeight, which is shared by all instances and refreshed from mHeight by each new row
 * holder, plus a ready-made three-option placeholder adapter.
 */
package com.sysabex.gollercepte.view.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.databinding.GameQuestionScreenOptionButtonBinding
import com.sysabex.gaming.library.api.model.ws.response.Answer
import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.resourcemodule.R
import com.sysabex.utils.setAnswerOption
import com.sysabex.utils.setButtonTint

class GameAnswerAdapter(
    var list: List<Answer>,
    val answerClick: ((Answer, GameQuestionScreenOptionButtonBinding) -> Unit)? = null,
    val mHeight: Int = 50
) : RecyclerView.Adapter<GameAnswerAdapter.MyHolder>() {

    /**
     * Holds the correct answer value from the last update; bind compares it with each
     * Answer.answer, as it does currentAnsweredIndex.
     */
    var trueIndex = -7
    var currentAnsweredIndex = -1

    companion object {
        // -8 marks a height that has not been set yet
        @JvmField
        var lastHeight: Int = -8

        /**
         * Three blank answers with no click callback. Its mHeight is whatever lastHeight holds
         * when the companion initializes, which is -8 because lastHeight is declared first, so
         * this adapter's holders never overwrite lastHeight.
         */
        val emptyAnswer: GameAnswerAdapter = GameAnswerAdapter(
            listOf(
                Answer(
                    id = 1,
                    text = "",
                    answer = -9,
                    status = false
                ),
                Answer(
                    id = 1,
                    text = "",
                    answer = -9,
                    status = false
                ),
                Answer(
                    id = 1,
                    text = "",
                    answer = -9,
                    status = false
                ),
            ),
            null,
            lastHeight
        )
    }

    fun update(result: QuestionResult?, currentAnswer: Int) {
        if (result == null) return

        // A null result, or a result without correctAnswer, leaves the stored indexes and the rows
        // as they were.
        val correctAnswer = result.correctAnswer ?: return

        trueIndex = correctAnswer.toInt()
        currentAnsweredIndex = currentAnswer

        // Every row is rebound because both the correct option and the picked option may have
        // changed.
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        if (mHeight != -8) {
            lastHeight = mHeight
        }
        val from = LayoutInflater.from(parent.context)
        val binding = GameQuestionScreenOptionButtonBinding.inflate(from, parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: GameQuestionScreenOptionButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(answer: Answer, position: Int) {
            binding.answer = answer
            // Height is applied on every bind from this adapter's own mHeight, not from the shared
            // lastHeight.
            binding.containerGame.layoutParams.height = mHeight
            // With trueIndex 2 and currentAnsweredIndex 1, the row whose answer is 2 takes the
            // correct style. The row whose answer is 1 takes the wrong style, with the marker made
            // visible but no image set here. The first two branches style the correct row the same
            // way whether or not it was picked.
            if (currentAnsweredIndex == trueIndex && answer.answer == trueIndex) {
                binding.containerGame.setBackgroundResource(R.drawable.game_correct_answer)
                binding.questionScreenOptiontv.setButtonTint(ColorStateList.valueOf(Color.WHITE))
                binding.answerTv.setTextColor(Color.WHITE)
                binding.chooseIv.visibility = View.VISIBLE
                binding.chooseIv.setImageResource(R.drawable.game_correct)
            } else if (trueIndex == answer.answer) {
                binding.containerGame.setBackgroundResource(R.drawable.game_correct_answer)
                binding.questionScreenOptiontv.setButtonTint(ColorStateList.valueOf(Color.WHITE))
                binding.answerTv.setTextColor(Color.WHITE)
                binding.chooseIv.visibility = View.VISIBLE
                binding.chooseIv.setImageResource(R.drawable.game_correct)
            } else if (currentAnsweredIndex == answer.answer) {
                binding.containerGame.setBackgroundResource(R.drawable.game_wrong_answer_bg)
                binding.questionScreenOptiontv.setButtonTint(ColorStateList.valueOf(Color.WHITE))
                binding.answerTv.setTextColor(Color.WHITE)
                binding.chooseIv.visibility = View.VISIBLE
            }

            binding.questionScreenOptiontv.setAnswerOption(position)

            // The listener is set again on each bind, so it passes the current row's answer and
            // binding to the callback.
            binding.containerGame.setOnClickListener {
                answerClick?.invoke(answer, binding)
            }
            binding.executePendingBindings()
        }
    }

}
