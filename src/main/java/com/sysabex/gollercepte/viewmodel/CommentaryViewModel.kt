/*
 * Loads the live commentary for the match in matchId, which must be set before getComments is
 * called. It publishes the comments in the reverse of the order received, writing with setValue,
 * which LiveData allows only on the main thread.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.network.services.fixture.livecommentaryresponse.LiveCommentaryResponse
import com.sysabex.gollercepte.data.FixtureDataSource

class CommentaryViewModel(val dataSource: FixtureDataSource) : ViewModel() {
    var commentList: MutableLiveData<List<LiveCommentaryResponse>> = MutableLiveData()

    fun getComments() {
        dataSource.getComments("1_$matchId", object : FixtureDataSource.CommentCallback {

            override fun onSuccess(commentList: List<LiveCommentaryResponse>) {
                this@CommentaryViewModel.commentList.value = commentList.reversed()
            }

            override fun onFail() {
                // A failure publishes an empty list, so observers get a value on both outcomes.
                commentList.value = arrayListOf()
            }
        })
    }

    var matchId: String = ""
}
