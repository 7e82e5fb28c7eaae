/*
 * Base for view models that share a loading flag and an error message. Subclasses register each
 * request's task id before it starts and remove the same id in every callback path.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.service.task.APITaskManager

open class BaseViewModel : ViewModel() {
    private var _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val errorMessageLiveData = MutableLiveData<String>()
    open val errorMessage: LiveData<String>
        get() = errorMessageLiveData

    // Loading stays on until every registered task id has been removed again.
    internal fun addLoadingTask(taskId: String) {
        APITaskManager.getInstance().addTaskId(taskId)
        // The flag is checked first, so registering more tasks while loading is already on posts
        // nothing new.
        if (_isLoading.getValue() != true) {
            _isLoading.postValue(true)
        }
    }

    internal fun removeLoadingTask(taskId: String) {
        // removeTaskId returns how many ids are still registered, and loading turns off only when
        // that count reaches zero.
        val remainCount = APITaskManager.getInstance().removeTaskId(taskId)
        if (remainCount == 0) {
            _isLoading.postValue(false)
        }
    }
}
