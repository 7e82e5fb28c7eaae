/*
 * Hands out the app's repositories, each wrapping a network service built by
 * ServiceGenerator.createService. Most getters create their repository on the first call, keep it
 * in a nullable field and return that same object afterwards. Callers sharing one RepoManager
 * therefore share one repository per kind. getInviteFriendRepo and getPaycellRepo keep no field
 * and build a new repository with a new service on each call.
 */
package com.sysabex.gollercepte

import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.news.NewsService
import com.weltato.sysabexGollerCepte.network.services.paycell.PaycellService
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService
import com.weltato.sysabexGollerCepte.network.services.video.VideoService
import com.sysabex.gollercepte.data.ExtraClaimConfirmationRepository
import com.sysabex.gollercepte.data.FixtureRepository
import com.sysabex.gollercepte.data.NewsRepository
import com.sysabex.gollercepte.data.PlayGoalConfirmationRepository
import com.sysabex.gollercepte.data.PurchaseRepository
import com.sysabex.gollercepte.data.PushRepository
import com.sysabex.gollercepte.data.StoryVideoRepository
import com.sysabex.gollercepte.data.VideoRepository
import com.sysabex.gollercepte.data.invitefriend.InviteFriendRepository
import com.sysabex.gollercepte.data.onboarding.OnBoardingRepo
import com.sysabex.gollercepte.data.paycell.PaycellRepository

class RepoManager {
    /**
     * Null until getFixtureRepo first runs; the getter assigns it before the !! reads it, so that
     * assertion cannot fail.
     */
    private var fixtureRepository: FixtureRepository? = null
    private var newsRepository : NewsRepository? = null
    private var videoRepository : VideoRepository? = null
    private var playGoalConfirmationRepository: PlayGoalConfirmationRepository? = null
    private var extraClaimConfirmationRepository: ExtraClaimConfirmationRepository? = null
    private var storyVideoRepository : StoryVideoRepository? = null
    /**
     * Kept apart from newsRepository, so getNewsDetailRepo and getNewsRepo return two different
     * NewsRepository objects, each with its own NewsService.
     */
    private var newsDetailRepository : NewsRepository? = null
    private var onBoardingRepo: OnBoardingRepo? = null
    private var pushRepository : PushRepository? = null
    private var purchaseRepository : PurchaseRepository? = null

    fun getFixtureRepo(): FixtureRepository {
        return if (fixtureRepository == null ) {
            fixtureRepository = FixtureRepository(ServiceGenerator.createService(FixtureService::class.java))
            fixtureRepository!!
        } else fixtureRepository!!
    }


    fun getNewsRepo(): NewsRepository {
        return if (newsRepository == null){
            newsRepository = NewsRepository(ServiceGenerator.createService(NewsService::class.java))
            newsRepository!!
        } else newsRepository!!
    }

    fun getNewsDetailRepo(): NewsRepository {
        return if (newsDetailRepository == null){
            newsDetailRepository = NewsRepository(ServiceGenerator.createService(NewsService::class.java))
            newsDetailRepository!!
        } else newsDetailRepository!!
    }

    fun getVideoRepo(): VideoRepository {
        return if (videoRepository == null){
            videoRepository = VideoRepository(ServiceGenerator.createService(VideoService::class.java))
            videoRepository!!
        } else videoRepository!!
    }


    fun getStoryVideoRepo(): StoryVideoRepository {
        return if (storyVideoRepository == null){
            // Built on VideoService like getVideoRepo, but with a service created separately from
            // the one held by videoRepository.
            storyVideoRepository = StoryVideoRepository(ServiceGenerator.createService(VideoService::class.java))
            storyVideoRepository!!
        } else storyVideoRepository!!
    }


    /**
     * This repository and the extra-claim one each get their own EntertainmentService instance;
     * nothing is shared between them.
     */
    fun getPlayGoalConfirmationRepo(): PlayGoalConfirmationRepository {
        return if (playGoalConfirmationRepository == null){
            playGoalConfirmationRepository = PlayGoalConfirmationRepository(ServiceGenerator.createService(
                EntertainmentService::class.java))
            playGoalConfirmationRepository!!
        } else playGoalConfirmationRepository!!
    }

    /**
     * No field backs this getter, so each call returns a new InviteFriendRepository over a newly
     * created EntertainmentService.
     */
    fun getInviteFriendRepo() = InviteFriendRepository(ServiceGenerator.createService(
        EntertainmentService::class.java))


    fun getExtraClaimConfirmationRepo(): ExtraClaimConfirmationRepository {
        return if (extraClaimConfirmationRepository == null){
            extraClaimConfirmationRepository = ExtraClaimConfirmationRepository(ServiceGenerator.createService(
                EntertainmentService::class.java))
            extraClaimConfirmationRepository!!
        } else extraClaimConfirmationRepository!!
    }

    /**
     * Also uncached: every call builds a new PaycellRepository and PaycellService.
     */
    fun getPaycellRepo() = PaycellRepository(ServiceGenerator.createService(
        PaycellService::class.java))


    /**
     * OnBoardingRepo takes no service, so only the single cached instance is created here.
     */
    fun getOnBoardRepo() = if (onBoardingRepo == null){
        onBoardingRepo = OnBoardingRepo()
        onBoardingRepo!!
    } else onBoardingRepo!!


    fun getPushRepo() = if (pushRepository == null){
        PushRepository()
    } else pushRepository!!

    /**
     * Cached like the others; the if-branch of this expression body assigns the field and then
     * returns it.
     */
    fun getPurchaseRepo()  = if (purchaseRepository == null){
         purchaseRepository = PurchaseRepository(ServiceGenerator.createService(
            PremiumService::class.java))
        purchaseRepository!!
    } else purchaseRepository!!


}
