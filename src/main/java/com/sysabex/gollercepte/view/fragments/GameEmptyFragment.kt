package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View
import com.weltato.sysabexGollerCepte.databinding.GameEmptyBinding
import com.sysabex.gollercepte1967.R

/**
 * Tells the user that no game can be played now; the close button dismisses it.
 */
class GameEmptyFragment : GameBaseDialogFragment() {

    /**
     * Set in init so the layout id is there before onCreateView reads it.
     */
    init {
        setLayoutId(R.layout.game_empty)
    }

    /**
     * The binding is cast to GameEmptyBinding, which matches game_empty, the layout set in init.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as GameEmptyBinding).closeButton2.setOnClickListener { dismiss() }
    }
}
