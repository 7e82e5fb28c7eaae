/*
 * Forwards each click to the optional callback unless checkLastClickTime() returns true; a null
 * callback ignores clicks.
 */
package com.sysabex.gollercepte.utils

import android.view.View
import com.sysabex.utils.checkLastClickTime

class DelayCheckClickListener(val clickFun:((View?)->Unit)?):View.OnClickListener {
    override fun onClick(v: View?) {
        if(!checkLastClickTime()){
            clickFun?.invoke(v)
        }
    }

}
