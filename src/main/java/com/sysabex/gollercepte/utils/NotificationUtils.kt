/*
 * Turns a push notification's category, id, url and title into an Intent that opens the matching
 * screen, with parent screens queued in a TaskStackBuilder. getIntent first calls setIntent, which
 * picks the target activity from the category and may push parent intents onto stackBuilder.
 * getIntent then adds routing extras keyed by the same category and sets launch flags. Both
 * methods share the lateinit fields resultIntent and stackBuilder, so setIntent must run before
 * either field is read. Every category comparison ignores case.
 */
package com.sysabex.gollercepte.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.activities.NewsDetailActivity
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.activities.Splash
import com.sysabex.gollercepte.view.activities.VideoDetailActivity

/**
 * All constructor values are optional; without a context, getIntent returns null.
 */
class NotificationUtils(
    private val cat: String? = null,
    val id: String? = null,
    val url: String? = null,
    val title: String? = null,
    val deepKey: String? = null,
    val context: Context? = null
) {
    /**
     * Written by setIntent, then given extras by getIntent, which may also replace it (the "news"
     * case). It stays unset when setIntent returns early.
     */
    private lateinit var resultIntent: Intent
    /**
     * Recreated on each setIntent call once context is non-null, so intents from an earlier call
     * are not carried over.
     */
    private lateinit var stackBuilder: TaskStackBuilder

    // Picks the target activity for the push category and fills the back stack where needed.
    private fun setIntent(
        context: Context?,
        cat: String?
    ) {

        // Returning here leaves both lateinit fields unset; getIntent checks resultIntent at once
        // and returns null before it reads stackBuilder.
        if (context == null) return

        stackBuilder = TaskStackBuilder.create(context)

        // A null or empty category opens MainActivity with no extra back stack, and none of
        // getIntent's category branches match it.
        if (Validate.isNullOrEmpty(cat)) resultIntent = Intent(context, MainActivity::class.java) else {

            // These categories open MainActivity, and getIntent adds a "to" extra for most of
            // them. "Column" has no branch there, so it arrives with only the from and comesFrom
            // extras.
            if (cat.equals("Fixture", true) || cat.equals("Tribune", true) || cat.equals(
                    "Column",
                    true
                )
                || cat.equals("Forum", true) || cat.equals("Table", true) || cat.equals(
                    "Bulletin",
                    true
                ) || cat.equals("LiveScore", true)
                || cat.equals("BetAnalysis", true) || cat.equals("SocialMedia", true) || cat.equals(
                    "MyTeam",
                    true
                )
                || cat.equals("Notifications", true) || cat.equals("Settings", true) || cat.equals(
                    "Videos",
                    true
                )
                || cat.equals("TvProgram", true) || cat.equals("campaign", true) || cat.equals(
                    "invitation",
                    true
                ) || cat.equals("golemb", true)
                || cat.equals("Wallpapers", true) || cat.equals(
                    "Ringtones",
                    true
                ) || cat.equals("uefatournaments", true)
            )

                resultIntent = Intent(context, MainActivity::class.java)

            else if (cat.equals("MatchComment", true) || cat.equals(
                    "MatchHighlights",
                    true
                ) || cat.equals("MatchLiveCommentary", true)
                || cat.equals("MatchStatistics", true) || cat.equals(
                    "Lineups",
                    true
                ) || cat.equals("analysis", true) || cat.equals("MatchGallery", true)
                || cat.equals("FullTime", true) || cat.equals("HalfTime", true) || cat.equals(
                    "Red",
                    true
                )
                || cat.equals("MissedPenalty", true) || cat.equals("KickOff", true) || cat.equals(
                    "Yellow",
                    true
                )
                || cat.equals("MatchOdds", true) || cat.equals("matchtable", true) || cat.equals(
                    "Goal",
                    true
                )
            ) {

                // getIntent adds MatchId, pushType and an "active" string for these, for example
                // "Lineups" gives active "3". "MatchGallery" and "matchtable" have no branch there
                // and get no MatchId.
                resultIntent = Intent(context, MatchDetailActivity::class.java)

            } else if (cat.equals("Gallery", true)) {
                resultIntent = Intent(context, MainActivity::class.java)

            } else if (cat.equals("premium", true)) {
                resultIntent = Intent(context, PremiumPackagesActivity::class.java)


            } else if (cat.equals("bestvideo", true)) {

                // Returning here leaves resultIntent unassigned, so getIntent returns null for
                // this category.
                if (id == null) return
                resultIntent = Intent(context, MainActivity::class.java)
                // MainActivity is queued here, and getIntent queues the same intent again at the
                // end, with its parent stack.
                stackBuilder.addNextIntent(resultIntent)

            } else if (cat.equals("VideoGoal", true) || cat.equals(
                    "VideoSummary",
                    true
                ) || cat.equals("VideoPosition", true)
            ) {

                // The back stack becomes MainActivity, then MatchDetailActivity with MatchId set
                // to id, then the video screen. Going back from the video therefore passes through
                // that match.
                resultIntent = Intent(context, VideoDetailActivity::class.java)

                val mainIntent = Intent(context, MainActivity::class.java)
                val matchIntent = Intent(context, MatchDetailActivity::class.java)
                matchIntent.putExtra("MatchId", id)

                stackBuilder.addNextIntent(mainIntent)
                stackBuilder.addNextIntent(matchIntent)
                stackBuilder.addNextIntent(resultIntent)

            } else if (cat.equals("noCategory", true)) {

                // Only this exact category maps to Splash here; unlisted ones also reach Splash
                // through the final else.
                resultIntent = Intent(context, Splash::class.java)

            } else if (cat.equals("PushSettings", true)) {

                resultIntent = Intent(context, Splash::class.java)

                val mainIntent = Intent(context, MainActivity::class.java)

                stackBuilder.addNextIntent(mainIntent)
                stackBuilder.addNextIntent(resultIntent)
            } else resultIntent = Intent(context, Splash::class.java)
        }
    }


    /**
     * Builds the intent for a push tap. If context is null, or for "bestvideo" with a null id,
     * setIntent assigns no intent and null is returned.
     */
    fun getIntent(): Intent? {

        setIntent(context, cat)
        // The ::isInitialized check is what turns the early returns in setIntent into a null
        // result instead of an exception.
        if (!::resultIntent.isInitialized) return null
        resultIntent.putExtra("from", "push")
        resultIntent.putExtra("comesFrom", "Push")
        val bundle = Bundle()
        bundle.putString("from", "push")
        bundle.putString("comesFrom", "Push")

        // The intent built by setIntent is discarded, so the extras put above are lost; from and
        // comesFrom are passed to newIntent instead. Both context and id are force-unwrapped, so a
        // "news" push with a null id throws here.
        if (cat.equals("news",true)) {
            resultIntent = NewsDetailActivity.newIntent(
                context=context!!,newsId=id!!,from="push",comesFrom="Push",intentType=NewsDetailActivity.IntentType.Push
            )

        } else if (cat.equals("Fixture", true)) {

            // Every "to" value is a String, even when it looks numeric.
            resultIntent.putExtra("to", "4")

        } else if (cat.equals("MyTeam", true)) {

            resultIntent.putExtra("to", "1")

        } else if (cat.equals("Tribune", true) || cat.equals("Tribun", true)) {

            resultIntent.putExtra("to", "7")
            resultIntent.putExtra("active", "0")

        } else if (cat.equals("Bulletin", true)) {

            resultIntent.putExtra("to", "18")

        } else if (cat.equals("Forum", true)) {

            // Forum shares "to" 7 with Tribune. It differs by active "1" instead of "0" and by
            // passing its Id.
            resultIntent.putExtra("to", "7")
            resultIntent.putExtra("Id", id)
            resultIntent.putExtra("active", "1")
        } else if (cat.equals("Table", true)) {

            resultIntent.putExtra("to", "3")
        } else if (cat.equals("Notifications", true)) {

            resultIntent.putExtra("to", "8")
        } else if (cat.equals("Settings", true)) {

            resultIntent.putExtra("to", "9")
        }
        else if (cat.equals("invitation", true)) {

            resultIntent.putExtra("to", "invitation")
        }
        else if (cat.equals("LiveScore", true)) {

            resultIntent.putExtra("to", "2")

        } else if (cat.equals("BetAnalysis", true)) {

            resultIntent.putExtra("to", "15")

        } else if (cat.equals("SocialMedia", true)) {

            resultIntent.putExtra("to", "14")

        } else if (cat.equals("Videos", true)) {

            resultIntent.putExtra("to", "6")

        } else if (cat.equals("TvProgram", true)) {

            resultIntent.putExtra("to", "10")

        } else if (cat.equals("MatchComment", true)) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "-1")
        } else if (cat.equals("MatchHighlights", true) || cat.equals(
                "FullTime",
                true
            ) || cat.equals("HalfTime", true) || cat.equals("Red", true) ||
            cat.equals("MissedPenalty", true) || cat.equals("KickOff", true) || cat.equals(
                "Yellow",
                true
            )
            || cat.equals("MatchStatistics", true) || cat.equals("Goal", true)
        ) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "0")

        } else if (cat.equals("analysis", true)) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "1")

        } else if (cat.equals("MatchOdds", true)) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "1")

        } else if (cat.equals("MatchLiveCommentary", true)) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "2")

        } else if (cat.equals("Lineups", true)) {

            resultIntent.putExtra("MatchId", id)
            resultIntent.putExtra("pushType", cat)
            resultIntent.putExtra("active", "3")

        } else if (cat.equals("Gallery", true)) {

            // Gallery opens MainActivity in setIntent and is the only category besides Forum to
            // pass "Id".
            resultIntent.putExtra("to", "11")
            resultIntent.putExtra("Id", id)
        } else if (cat.equals("campaign", true)) {

            resultIntent.putExtra("to", "campaign")
        }
        else if (cat.equals("VideoGoal", true) || cat.equals("VideoSummary", true) || cat.equals("VideoPosition", true)) {

            // The key names differ from the match screens: url goes under "videoID" and id under
            // "matchID". The queued match intent uses "MatchId".
            resultIntent.putExtra("videoID", url)
            resultIntent.putExtra("matchID", id)
        } else if (cat.equals("PushSettings", true)) {

            // The Splash intent gets eventtype "team" and sits on top of MainActivity, as queued
            // in setIntent.
            resultIntent.putExtra("eventtype", "team")
        } else if (cat.equals("wurl", true)) {

            // "wurl" reaches Splash through setIntent's fallback and carries url as the value.
            resultIntent.putExtra("wurl", url)
        } else if (cat.equals("golemb", true)) {

            resultIntent.putExtra("to", "12")
        }
        else if (cat.equals("Wallpapers", true)) {

            resultIntent.putExtra("to", "16")
            // Wallpapers and Ringtones share "to" 16 and differ only by deep_multimedia.
            resultIntent.putExtra("deep_multimedia", "wallpaper")
        }else if (cat.equals("Ringtones", true)) {

            resultIntent.putExtra("to", "16")
            resultIntent.putExtra("deep_multimedia", "ringtone")
        }
        else if (cat.equals("Wallpaper", true)) {

            // Singular "Wallpaper" is a separate category from "Wallpapers". It reaches Splash and
            // passes url.
            resultIntent.putExtra("url", url)
        }
        else if (cat.equals("uefatournaments", true)) {

            resultIntent.putExtra("to", "extraqualifiers")
            resultIntent.putExtra("tournamentId", id)
            // "extraqualifiers" is a non-numeric "to", like "campaign" and "invitation".
            resultIntent.putExtra("title", title)
        }
        else if (cat.equals("bestvideo", true)) {

            resultIntent.putExtra("bestVideoId", id)
        }
        // The assignment replaces any flags already on the intent. NEW_TASK allows a start from a
        // non-activity context. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
        // target instead of stacking a second one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK


        // Queues MainActivity's declared parent chain. Because it follows anything setIntent
        // added, these entries land above that earlier stack.
        stackBuilder.addParentStack(MainActivity::class.java)
        // Adds resultIntent's own parent chain, then resultIntent itself, as the last entry in
        // stackBuilder.
        stackBuilder.addNextIntentWithParentStack(resultIntent)

        // Only the single intent is returned; the stack assembled in stackBuilder is not part of
        // the return value.
        return resultIntent
    }

}
