/*
 * Drives a quiz game on the gaming library's Quiz client. It connects, starts or resumes a game,
 * fetches questions and their media as a chain, sends answers, and publishes each outcome through
 * LiveData for fragments. The client calls back through the QuizStateListener overrides, where
 * connection changes drive retries and errors become GameError messages. onNewGameScreen must run
 * first so that mActivity is set for dialogs and navigation.
 */
package com.sysabex.gollercepte.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.sysabex.gaming.library.Quiz
import com.sysabex.gaming.library.api.model.api.response.QuizApplication
import com.sysabex.gaming.library.api.model.ws.response.Game
import com.sysabex.gaming.library.api.model.ws.response.GameScore
import com.sysabex.gaming.library.api.model.ws.response.GameStatus
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuestionChainCallback
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.gaming.library.api.model.ws.response.QuestionType
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gaming.library.api.model.ws.response.StartGameCallback
import com.sysabex.gaming.library.common.constant.Environment
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.data.rest.response.Result
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus
import com.sysabex.gaming.library.domain.QuizStateListener
import com.sysabex.gollercepte.data.game.GameDialogData
import com.sysabex.gollercepte.data.game.GameError
import com.sysabex.gollercepte.data.game.Quizdata
import com.sysabex.gollercepte.exception.ExceptionManager
import com.sysabex.gollercepte.view.fragments.GameContinueDialogFragment
import com.sysabex.gollercepte.view.fragments.GamePackageFragment
import com.sysabex.gollercepte.view.fragments.GameView
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.continueText
import com.sysabex.utils.isChallengeGame
import com.sysabex.utils.isUserHaveHaveLive
import com.sysabex.utils.navigateDestination
import com.sysabex.utils.onBackPress
import com.sysabex.utils.willShowPackPop
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Missing id, type and media fall back to 0, a text-question type and an empty value; order is
 * passed through.
 */
fun Question.getQuestionMedia(): QuestionMedia = QuestionMedia(
    id ?: 0L,
    questionType ?: QuestionType.TEXT_QUESTION,
    media ?: "",
    order = order
)

class GameViewModel(val app: Application) : AndroidViewModel(app), QuizStateListener {
    private val env: Environment = Environment.PROD

    internal var selectedGame: Game? = null
    var currentApplication: QuizApplication? = null

    // init registers this object as the client's listener, so onConnectionChanged and onError
    // below receive its events.
    private var quiz: Quiz = Quiz.initialize(
        app, 101, env
    )

    // Set by onNewGameScreen to block a second start; in this class only setErrorMessage clears
    // it.
    var isGameStarting = false

    private var mCallback: StartGameCallback? = null
    private var currentQuestionIndex = 0
    // Set by endGame and cleared by goGameFragment. While it is set, sendAnswer drops any non-null
    // answer.
    private var isEndGameCalled = false
    // Shared by the re-login and reconnect paths in onConnectionChanged. quizOpen and a CONNECTED
    // status reset it.
    private var tryCount = 0

    var progressStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var wrongAnswerTitle = ""
    var wrongAnswerDescription = ""
    var isFinished: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    var liveResult: MutableLiveData<QuestionResult> = MutableLiveData()
    var liveQuestionCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    var liveProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    var liveErrorMessage: MutableLiveData<GameError?> = MutableLiveData()

    var liveGameScore: MutableLiveData<GameScore?> = MutableLiveData()
    var liveDailogData: MutableLiveData<GameDialogData?> = MutableLiveData()
    var liveQuizState: MutableLiveData<Quizdata?> = MutableLiveData()
    var liveScreenState: MutableLiveData<Boolean> = MutableLiveData()
    var liveLeaderBoard: MutableLiveData<List<LeaderBoard>?> = MutableLiveData()
    var liveApplicationList: MutableLiveData<List<QuizApplication>?> =
        MutableLiveData<List<QuizApplication>?>().apply { value = emptyList() }

    var mQuizState: QuizState? = null

    var isGameInit = false

    internal var mActivity: FragmentActivity? = null
    val newQuestionData: MutableLiveData<Question?> = MutableLiveData()
    val questionMediaLive: MutableLiveData<MQuestion?> = MutableLiveData()

    init {
        quiz.setObserverListener(this)
    }

    // Set before GamePackageFragment is shown; only a SUCCESSFUL result continues the game.
    var paymentSuccessFun: ((result: PurchaseViewModel.PurchaseResultCase) -> Unit)? = null

    private var currentOrder = -1

    private var lastQuestion: Question? = null

    var mGameView: GameView? = null

    // Holds the question index of the last sendAnswer so repeats are dropped. Several paths reset
    // it to -99 to reopen the guard.
    private var lastSent = -99

    // The game is finished once the result's index reaches the last index. With 10 questions,
    // index 9 finishes and index 8 does not. An unknown count becomes Int.MAX_VALUE, so no result
    // finishes the game.
    private fun checkIsFinished(result: QuestionResult?) {
        if (result == null) return
        val lastQuestionCount = liveQuestionCount.value ?: Int.MAX_VALUE

        if (result.question >= (lastQuestionCount - 1)) {
            isFinished.postValue(true)
            liveQuizState.postValue(Quizdata.fromResult(result))
        } else {
            liveQuizState.postValue(Quizdata.fromResult(result))
            isFinished.postValue(false)
        }
    }

    // User actions pass through here. They run only when an activity is stored and
    // checkLastClickTime returns false.
    private fun doActionWithControl(act: ((FragmentActivity) -> Unit)?) {
        if (mActivity == null) {
            return
        } else {
            if (checkLastClickTime()) {
                return // prevent multiple click
            }
            this@GameViewModel.mActivity?.let { act?.invoke(it) }
        }
    }

    // The client must return a non-null final state or the !! throws. f runs only after the end
    // completes, which is how startNewGame chains a fresh start.
    private fun endGame(f: (() -> Unit)? = null) {
        isEndGameCalled = true
        quiz.endGame {
            liveQuizState.postValue(Quizdata.fromQuizState(it!!))
            f?.invoke()
        }
    }

    internal fun getApiToken() = AuthenticationManager.getInstance().session.getAPIToken()

    private fun getNewQuestion() {
        quiz.getQuestion {
            handleQuestionCallback(it)
        }
    }

    // viewModelScope runs on the main dispatcher, so navigation stays on the UI thread even when
    // called from Quiz callbacks.
    private fun goLoadingFragment() {
        viewModelScope.launch {
            mActivity?.navigateDestination(R.id.game_loading)
        }
    }

    // Each chain step carries either a question or media to show first. A question becomes
    // lastQuestion and is published with its dialog data. Media with content waits for the screen
    // to report its order; empty media fetches the question at once. If neither is present,
    // progressStatus stays true.
    private fun handleQuestionCallback(questionChainCallback: QuestionChainCallback) {
        showProgress()
        if (questionChainCallback.question != null) {
            val question = questionChainCallback.question
            question?.let {
                lastQuestion = it
                hideProgress()
                liveProgress.postValue(false)
                newQuestionData.postValue(it)
                liveDailogData.postValue(GameDialogData.createFromQuestion(it, this))
                questionMediaLive.postValue(MQuestion(it.getQuestionMedia()))
            }
        } else {
            val questionMedia = questionChainCallback.questionMedia
            questionMedia?.let {
                if (questionMedia.media != null) {
                    liveProgress.postValue(true)
                    currentOrder = questionMedia.order ?: -9
                    // the question is requested once the media with the current order has been shown
                    questionMediaLive.postValue(MQuestion(questionMedia) {
                        if (it == currentOrder) {
                            getNewQuestion()
                        }
                    })
                } else {
                    getNewQuestion()
                }
            }
        }
    }

    // The question count comes from the saved state's question ids. mActivity must already be set
    // or the !! throws.
    private fun regularStart(gameCallback: StartGameCallback) {
        mQuizState = gameCallback.quizState
        updateQuestionCount(gameCallback.quizState?.questionIds()?.size ?: 0)
        showContinueDialog(gameCallback.quizState, mActivity!!)
    }

    // isGameStarting is cleared even for a null message, so the next onNewGameScreen can start;
    // only a non-null message is posted.
    fun setErrorMessage(s: String?, errorCode: Int = 0) {
        isGameStarting = false
        s ?: return
        liveErrorMessage.postValue(GameError(message = s, errorCode = errorCode))
    }

    // Skips when there is no state or the fragment manager is destroyed. Casual games start
    // loading a rewarded ad first. Cancel ends the game, then restarts; OK resumes through
    // onContinueGame.
    private fun showContinueDialog(latestQuizState: QuizState?, act: FragmentActivity) {
        latestQuizState ?: return
        if (act.supportFragmentManager.isDestroyed) return
        if (isCasualGame()) {
            viewModelScope.launch {
                mGameView?.loadRewarded()
            }
        }
        liveDailogData.postValue(GameDialogData.createFromViewModel(latestQuizState, this@GameViewModel))
        GameContinueDialogFragment.newInstance(
            "",
            "Yeni Oyun",
            act.getString(com.sysabex.resourcemodule.R.string.info),
            "",
            object : GameContinueDialogFragment.OnClick {
                override fun onCancelClick() {
                    startNewGame(true)
                }

                override fun onOkClick() {
                    onContinueGame()
                }
            }
        ).show(act.supportFragmentManager, "ss")
    }

    // With true, the new game starts from endGame's callback, so the end finishes before the start
    // begins.
    fun startNewGame(isUserReadyForNewGame: Boolean = false) {
        lastSent = -99
        if (isUserReadyForNewGame) {
            endGame {
                startNewVersionGame(selectedGame)
            }
        } else {
            startNewVersionGame(selectedGame)
        }
    }

    @Suppress("DEPRECATION")
    private fun startNewVersionGame(game: Game?) {
        if (game == null) return

        showProgress()
        newQuestionData.postValue(null)
        questionMediaLive.postValue(null)
        quiz.startGame(game) { gameCallback ->
            mCallback = gameCallback
            mQuizState = gameCallback.quizState
            when (gameCallback.gameStatus) {
                GameStatus.STARTED_BEFORE -> {
                    regularStart(gameCallback)
                }
                GameStatus.FRESH_START -> {
                    updateQuestionCount(gameCallback.startQuiz?.numberOfQuestions ?: 0)
                    goLoadingFragment()
                }
                GameStatus.USE_GAME_LIFE -> {
                    regularStart(gameCallback)
                }
                GameStatus.USE_PROFILE_LIFE -> {
                    regularStart(gameCallback)
                }
                GameStatus.NEED_LIFE -> {
                    regularStart(gameCallback)
                }
                GameStatus.MAXLIVE_COUNT_EXCEEDED -> {
                    regularStart(gameCallback)
                }
                else -> {

                }
            }
        }
    }

    // Counts one attempt. After a successful login it waits a second, then reopens Quiz with the
    // refreshed token.
    private fun tryReLogin() {
        tryCount++
        AuthenticationManager.getInstance().prepareApiToken(object : AuthenticationManager.LoginCallback {
            override fun onLoginSucceeded(username: String?) {
                viewModelScope.launch {
                    delay(1000)
                    Quiz.open(getApiToken())
                }
            }

            override fun onLoginFailLed(message: String?) {
                setErrorMessage("Bir hata oluştu")
            }
        })
    }

    private fun updateQuestionCount(i: Int) {
        liveQuestionCount.postValue(i)
    }

    // In a challenge game the next media is fetched at once if isUserHaveHaveLive holds for the
    // last question; otherwise it is fetched after a successful package purchase. Casual games
    // fetch it after a rewarded ad. Either way the current fragment is dismissed.
    fun checkRewarded() {
        doActionWithControl { activity ->
            if (selectedGame.isChallengeGame()) {
                if (lastQuestion?.isUserHaveHaveLive() == true) {
                    getNewQuestionMedia()
                } else {
                    paymentSuccessFun = {
                        if (it == PurchaseViewModel.PurchaseResultCase.SUCCESSFUL) {
                            getNewQuestionMedia()
                        }
                    }
                    GamePackageFragment().show(activity.supportFragmentManager, "sd")
                }
                mGameView?.dismissFragment()
            } else {
                mGameView?.showRewarded {
                    getNewQuestionMedia()
                    mGameView?.dismissFragment()
                }
            }
        }
    }

    fun clearToken() {
        quiz.clearAll()
        closeGame()
    }

    fun closeGame() {
        Quiz.close()
    }

    // Any non-success result posts null, which observers can tell apart from the initial empty
    // list.
    fun getApplicationList() {
        quiz.getApplicationList {
            when (it) {
                is Result.Success -> {
                    liveApplicationList.postValue(it.response?.filterNotNull())
                }
                else -> {
                    liveApplicationList.postValue(null)
                }
            }
        }
    }

    fun getAwardText(): String {
        return "${currentApplication?.game?.awardText} \n\n${currentApplication?.game?.rules ?: ""}"
    }

    // Casual games get the first label only when the rewarded placement is both enabled and has an
    // ad available.
    fun getContinueText(): String {
        return if (selectedGame.isChallengeGame()) {
            lastQuestion?.continueText ?: ""
        } else {
            if (AdvertisementManager.getInstance().isEnabled("ad.RewardedGameWrong") && AdvertisementManager.getInstance().isRewardedAvailable(mActivity, "ad.RewardedGameWrong")) {
                "İZLE & DEVAM ET"
            } else {
                "DEVAM ET"
            }
        }
    }

    fun getLeaderBoard() {
        showProgress()
        quiz.getLeaderBoard(selectedGame?.applicationId ?: 0) {
            hideProgress()
            liveLeaderBoard.postValue(it)
        }
    }

    fun getNewQuestionMedia() {
        quiz.getQuestionMedia {
            handleQuestionCallback(it)
        }
    }

    // A null statistic only hides progress and leaves liveGameScore unchanged.
    fun getProfileInfo() {
        showProgress()
        quiz.getQuizStatistic(selectedGame?.applicationId ?: 0) {
            hideProgress()
            if (it == null) {
                return@getQuizStatistic
            } else {
                liveGameScore.postValue(it)
            }
        }
    }

    // Resets the answer guards and opens the question screen, then starts the chain. A fresh start
    // begins at index 0 without media; a resumed game uses the saved index and media flag. Without
    // a start callback it only navigates.
    fun goGameFragment() {
        lastSent = -99
        isEndGameCalled = false
        mActivity?.navigateDestination(R.id.gameQuestionFragment)
        if (mCallback == null) return
        if (mCallback!!.startQuiz != null) {
            quiz.startQuestionChain(0, false) { handleQuestionCallback(it) }
        } else {
            mCallback?.quizState?.let {
                quiz.startQuestionChain(it.questionIndex(), it.mediaRequested) { questionChainCallback ->
                    handleQuestionCallback(questionChainCallback)
                }
            }
        }
    }

    fun hideProgress() {
        progressStatus.postValue(false)
    }

    fun isCasualGame(): Boolean {
        return !(selectedGame.isChallengeGame())
    }

    fun navigateToDirect(target: Int) {
        doActionWithControl {
            mGameView?.navigateToDirect(target)
        }
    }

    fun navigateUp(view: View) {
        view.onBackPress()
    }

    // The running game is ended first only while isFinished is false.
    fun newGameClick() {
        doActionWithControl { activity ->
            startNewGame(isFinished.value == false)
            mGameView?.dismissFragment()
        }
    }

    override fun onCleared() {
        super.onCleared()
        closeGame()
    }

    // CONNECTED resets tryCount, clears isGameStarting through setErrorMessage and loads the
    // applications. UNAUTHORIZED re-logs in while tryCount is at most 5; other statuses reopen
    // while it is below 5. Example: after five failed reopens tryCount is 5, so another disconnect
    // reports an error, but an UNAUTHORIZED still gets one more re-login.
    override fun onConnectionChanged(connectionStatus: ConnectionStatus) {
        super.onConnectionChanged(connectionStatus)
        when (connectionStatus) {
            ConnectionStatus.CONNECTED -> {
                tryCount = 0
                setErrorMessage("")
                hideProgress()
                isGameInit = true
                getApplicationList()
            }
            ConnectionStatus.UNAUTHORIZED -> {
                if (tryCount > 5) {
                    setErrorMessage("Bir hata oluştu.")
                } else {
                    tryReLogin()
                }
            }
            else -> {
                if (tryCount >= 5) {
                    setErrorMessage("Bir hata oluştu.")
                } else {
                    tryCount++
                    GlobalScope.launch {
                        delay(1000)
                        Quiz.open(getApiToken())
                    }
                }
                ExceptionManager.logException(Exception("Connection Status $connectionStatus"))
            }
        }
    }

    // Casual games load only after a rewarded ad. Challenge games go through the package purchase
    // when willShowPackPop says so, otherwise they load at once.
    fun onContinueGame() {
        mGameView?.dismissFragment()
        val activity = mActivity ?: return
        if (isCasualGame()) {
            mGameView?.showRewarded {
                goLoadingFragment()
            }
        } else {
            if (mQuizState != null && mQuizState!!.willShowPackPop()) {
                paymentSuccessFun = {
                    if (it == PurchaseViewModel.PurchaseResultCase.SUCCESSFUL) {
                        goLoadingFragment()
                    }
                }
                GamePackageFragment().show(activity.supportFragmentManager, "ss")
            } else {
                goLoadingFragment()
            }
        }
    }

    // Reopens the answer guard, hides progress and logs the error. Each known code gets its own
    // message, and only code 3 also passes its code on in GameError.
    override fun onError(exception: QuizException): Boolean {
        lastSent = -99
        println("exception.exception.message ---> ${exception.exception.message}")
        hideProgress()
        ExceptionManager.logException(exception)
        exception.exception.printStackTrace()
        when (exception.errorCode) {
            4 -> setErrorMessage("Sonlandırılacak oyun bulunmuyor!")
            3 -> setErrorMessage("Maksimum oyun oynama limitin doldu!", exception.errorCode)
            5 -> setErrorMessage("Aynı kullanıcı ile farklı bir cihazda oyun oynanıyor!")
            408 -> setErrorMessage("Zaman aşımı hatası!")
            2 -> setErrorMessage("Süren bitti!")
            else -> {
                setErrorMessage("Bir hata oluştu!")
            }
        }
        mGameView?.onErrorMessage(exception)
        return super.onError(exception)
    }

    // The activity is stored even when a start is already running, so later dialogs use the newest
    // one.
    fun onNewGameScreen(act: FragmentActivity) {
        mActivity = act
        if (isGameStarting) return
        isGameStarting = true
        if (selectedGame == null) {
            setErrorMessage("Bir hata oluştu")
            return
        }
        startNewVersionGame(selectedGame)
    }

    fun onPause() {
        liveScreenState.postValue(false)
    }

    fun onResume() {
        liveScreenState.postValue(true)
    }

    fun quitGame() {
        doActionWithControl { activity ->
            quitGameAndStartNewGame(activity, isFinished.value == false)
        }
    }

    fun quitGameAndStartNewGame(act: Activity, finishCurrent: Boolean = true) {
        AdvertisementManager.getInstance().showInterstitialAd("ad.interstitialGameEnd", act, null)
        if (finishCurrent) endGame()
        // Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one.
        Handler().postDelayed({
            act.navigateDestination(R.id.game_record)
        }, 500)
    }

    fun quizOpen() {
        tryCount = 0
        Quiz.open(getApiToken())
    }

    // A null answer still goes through after endGame. Repeats are ignored: sendAnswer(3, 1) then
    // sendAnswer(3, 2) sends only the first until lastSent is reset. The result sets
    // currentQuestionIndex, defaulting to 0, and the finished state.
    fun sendAnswer(question: Int, answer: Int?) {
        if (isEndGameCalled && answer != null) return
        if (lastSent == question) {
            return
        }
        lastSent = question
        showProgress()
        quiz.sendAnswer(answer) {
            hideProgress()
            currentQuestionIndex = it?.question ?: 0
            checkIsFinished(it)
            liveResult.postValue(it)
        }
    }

    fun showProgress() {
        progressStatus.postValue(true)
    }

    fun startConnection() {
        showProgress()
        quiz.connect(GollerCepteBaseApp.getInstance().getAndroidId(), getApiToken())
    }

    fun updateAppId(id: Game?) {
        selectedGame = id
    }

}
