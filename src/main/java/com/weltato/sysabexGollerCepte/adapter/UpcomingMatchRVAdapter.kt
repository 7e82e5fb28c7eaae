/*
 * Lists the allMatches entries of an UpcomingMatches result, keeping the whole result because each
 * bind checks it. The row whose id equals the first live match is reported to the listener, and
 * while that live match is not completed it shows the live minute or half-time marker and live
 * score. Other rows show kick-off time for unfinished matches or the half-time score for completed
 * ones. Tapping a row opens MatchDetailActivity with "MatchId".
 */
package com.weltato.sysabexGollerCepte.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide

class UpcomingMatchRVAdapter(var listener : OnCurrentLiveMatchOpenListener) : RecyclerView.Adapter<UpcomingMatchRVAdapter.MatchItemViewHolder>() {

    /**
     * Null until setUpcomingMatches is called, and then bind skips all live-match handling.
     */
    private var upcomingMatches : UpcomingMatches? = null
    /**
     * Empty until data arrives, so the list starts with no items.
     */
    private var allMatches : ArrayList<DailyMatch> = arrayListOf()

    override fun getItemCount(): Int = allMatches.size

    fun setUpcomingMatches(upcomingMatches : UpcomingMatches){
        this.upcomingMatches = upcomingMatches
        allMatches = upcomingMatches.allMatches
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MatchItemViewHolder, position: Int) {
        holder.bind(allMatches[position], listener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MatchItemViewHolder =
        MatchItemViewHolder(viewGroup.getInflater().inflate(R.layout.item_upcomming_match, viewGroup, false))

    inner class MatchItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(match: DailyMatch, listener: OnCurrentLiveMatchOpenListener): Unit? {
            itemView.run {
                // The listener fires on every bind of that row, so scrolling it back into view
                // reports it again, even after the live match completes.
                if (upcomingMatches != null && !upcomingMatches!!.liveMatches.isNullOrEmpty()
                    && match.matchId == upcomingMatches!!.liveMatches!![0].matchId)
                    listener.onCurrentMatchOpen(match)
                // Logos fall back to default_uniform when loading fails; a null team leaves that
                // side's views holding whatever a recycled row last showed.
                var requestOpt = RequestOptions().error(R.drawable.default_uniform)
                match.homeTeam?.let {
                    findViewById<AppCompatTextView>(R.id.tvHomeTeamName).text = it.name
                    findViewById<AppCompatImageView>(R.id.imgHomeLogo).loadWithGlide(it.uniformUrl, requestOpt)
                }
                match.awayTeam?.let {
                    findViewById<AppCompatTextView>(R.id.tvAwayTeamName).text = it.name
                    findViewById<AppCompatImageView>(R.id.imgAwayLogo).loadWithGlide(it.uniformUrl, requestOpt)
                }
                // Unfinished matches show startDate turned from yyyy-MM-dd HH:mm into dd.MM.yy -
                // HH:mm, or no text if startDate is null; completed ones show "İY.: " plus the
                // half-time score.
                findViewById<AppCompatTextView>(R.id.tvMatchDate).text =
                    if(!match.isCompleted)
                        match.startDate?.run{
                            this.reformatDateString("yyyy-MM-dd HH:mm", "dd.MM.yy - HH:mm")
                        }
                    else "İY.: ${match.score(DailyMatch.SCORE.HALFTIME)}"

                findViewById<ConstraintLayout>(R.id.clMatchItem).setOnClickListener {
                    val intent = Intent(itemView.context, MatchDetailActivity::class.java)
                    intent.putExtra("MatchId", match.matchId)
                    itemView.context.startActivity(intent)
                }

                // Only completed or live matches show the current score, and an empty score
                // becomes "VS".
                findViewById<AppCompatTextView>(R.id.tvScore).text  = if (match.isCompleted || match.isLive) {
                    match.score(DailyMatch.SCORE.CURRENT).let {
                        if(it.isEmpty()){
                            "VS"
                        }else{
                            it
                        }
                    }
                } else {
                    "VS"
                }

                // Only the first live match, while still running, shows its minute and live score
                if (upcomingMatches != null && !upcomingMatches!!.liveMatches.isNullOrEmpty()) {
                    // Every row except the first live match while it is running returns null here,
                    // keeping the date and score set above.
                    if (!(match.matchId.equals(upcomingMatches!!.liveMatches!![0].matchId, ignoreCase = true) && !upcomingMatches!!.liveMatches!![0].isCompleted)) return null
                }
                else return null

                upcomingMatches!!.liveMatches!![0].run {
                    // Status HALF_TIME in any case shows "İY"; otherwise the minute, e.g. 67
                    // becomes 67'.
                    findViewById<AppCompatTextView>(R.id.tvMatchDate).text = if ("HALF_TIME".equals(this.status, true)) "İY" else "${this.minutes}'"
                    findViewById<AppCompatTextView>(R.id.tvScore).text = this.score(DailyMatch.SCORE.CURRENT).let {
                        if(it.isNullOrEmpty()){
                            "VS"
                        }else{
                            it
                        }
                    }
                }
                // The Unit or null result only tells whether the live override ran;
                // onBindViewHolder ignores it.
                return Unit
            }
        }
    }

    interface OnCurrentLiveMatchOpenListener {
        fun onCurrentMatchOpen(currentMatch: DailyMatch)
    }
}
