/*
 * Helpers that fetch ViewModels for BaseFragment and BaseDialogFragment through
 * ViewModelFactory.getInstance(). The plain variants scope the ViewModel to the fragment itself,
 * while the Activity variants scope it to the host activity so sibling fragments share one
 * instance.
 */
package com.sysabex.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.fragments.BaseDialogFragment

fun <T : ViewModel> BaseFragment.obtainViewModel(viewModelClass: Class<T>) =
    ViewModelProvider(
        this,
        ViewModelFactory.getInstance()
    ).get(viewModelClass)

/**
 * Uses requireActivity(), so it must only be called while the fragment is attached to an activity.
 */
fun <T : ViewModel> BaseFragment.obtainViewModelActivity(viewModelClass: Class<T>) =
    ViewModelProvider(
        requireActivity(),
        ViewModelFactory.getInstance()
    ).get(viewModelClass)

fun <T : ViewModel> BaseDialogFragment.obtainViewModel(viewModelClass: Class<T>) =
    ViewModelProvider(
        this,
        ViewModelFactory.getInstance()
    ).get(viewModelClass)

fun <T : ViewModel> BaseDialogFragment.obtainViewModelActivity(viewModelClass: Class<T>) =
    ViewModelProvider(
        requireActivity(),
        ViewModelFactory.getInstance()
    ).get(viewModelClass)
