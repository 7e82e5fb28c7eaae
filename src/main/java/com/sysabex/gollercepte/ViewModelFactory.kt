/*
 * Builds each screen's view model from one shared repository holder and is the factory handed to
 * ViewModelProvider. create checks the requested class against a fixed list of view models in
 * order and passes in the repositories each one needs. Several view models share the fixture and
 * video repositories. getInstance creates a single factory from Injection.getRepo() on first use
 * and reuses it afterwards.
 */
package com.sysabex.gollercepte

import android.annotation.SuppressLint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sysabex.gollercepte.viewmodel.CommentaryViewModel
import com.sysabex.gollercepte.viewmodel.ExtraClaimConfirmationViewModel
import com.sysabex.gollercepte.viewmodel.FixtureViewModel
import com.sysabex.gollercepte.viewmodel.InviteFriendViewModel
import com.sysabex.gollercepte.viewmodel.NewsDetailViewModel
import com.sysabex.gollercepte.viewmodel.NewsViewModel
import com.sysabex.gollercepte.viewmodel.OnBoardViewModel
import com.sysabex.gollercepte.viewmodel.PaycellViewModel
import com.sysabex.gollercepte.viewmodel.PlayGoalConfirmationViewModel
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import com.sysabex.gollercepte.viewmodel.PushViewModel
import com.sysabex.gollercepte.viewmodel.StoryViewModel
import com.sysabex.gollercepte.viewmodel.VideoViewModel

/**
 * The constructor is private, so getInstance is the only way to get a factory and its RepoManager.
 */
class ViewModelFactory private constructor(private val repoManager: RepoManager) :
        ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is the listed class or any supertype of it, so
        // the first matching branch wins. Asking for ViewModel itself returns a
        // CommentaryViewModel, because that branch comes first.
        val viewModel: ViewModel = when {
            modelClass.isAssignableFrom(CommentaryViewModel::class.java) -> CommentaryViewModel(repoManager.getFixtureRepo())
            modelClass.isAssignableFrom(FixtureViewModel::class.java) -> FixtureViewModel(repoManager.getFixtureRepo())
            modelClass.isAssignableFrom(VideoViewModel::class.java) -> VideoViewModel(repoManager.getVideoRepo())
            modelClass.isAssignableFrom(PurchaseViewModel::class.java) -> PurchaseViewModel(repoManager.getPurchaseRepo())
            modelClass.isAssignableFrom(NewsViewModel::class.java) -> NewsViewModel(repoManager.getNewsRepo(), repoManager.getVideoRepo(), repoManager.getFixtureRepo())
            modelClass.isAssignableFrom(StoryViewModel::class.java) -> StoryViewModel(repoManager.getStoryVideoRepo())
            modelClass.isAssignableFrom(PlayGoalConfirmationViewModel::class.java) -> PlayGoalConfirmationViewModel(repoManager.getPlayGoalConfirmationRepo())
            modelClass.isAssignableFrom(ExtraClaimConfirmationViewModel::class.java) -> ExtraClaimConfirmationViewModel(repoManager.getExtraClaimConfirmationRepo())
            modelClass.isAssignableFrom(NewsDetailViewModel::class.java) -> NewsDetailViewModel(repoManager.getNewsDetailRepo())
            modelClass.isAssignableFrom(PushViewModel::class.java) -> PushViewModel(repoManager.getPushRepo())
            modelClass.isAssignableFrom(OnBoardViewModel::class.java) -> OnBoardViewModel(repoManager.getOnBoardRepo())
            modelClass.isAssignableFrom(PaycellViewModel::class.java) -> PaycellViewModel(repoManager.getPaycellRepo())
            modelClass.isAssignableFrom(InviteFriendViewModel::class.java) -> InviteFriendViewModel(repoManager.getInviteFriendRepo())
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The cast holds because the branch matched a class that modelClass is assignable from. T
        // is erased, so nothing is checked at this line.
        return viewModel as T
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var mInstance: ViewModelFactory? = null

        fun getInstance(): ViewModelFactory {
            // Double-checked locking: the unlocked read is the fast path. The second read under
            // the class lock stops two threads that both saw null from building two factories, and
            // @Volatile makes the stored instance visible to other threads.
            return mInstance ?: synchronized(ViewModelFactory::class.java) {
                mInstance ?: ViewModelFactory(Injection.getRepo()).also { mInstance = it }
            }
        }

        fun x(){

        }
    }
}
