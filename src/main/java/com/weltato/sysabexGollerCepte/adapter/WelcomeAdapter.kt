/*
 * Builds the onboarding pager pages, one per Item, each showing its title and description plus an
 * image. The image comes either from a String passed to the Glide helper or from an Int used as a
 * drawable resource. The list given to the constructor is the one refresh clears and refills, so
 * the caller's list changes too.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.data.onboarding.Item
import com.sysabex.utils.loadWithGlide

class WelcomeAdapter(context: Context, val images: MutableList<Item> = mutableListOf()) : PagerAdapter() {

    var inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the inflated view itself as the page key, so the pager's key and
     * view are the same object and match by equality.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgData: Item = images[position]
        val view = inflater.inflate(R.layout.nd_welcome_item, container, false)
        val desc = view.findViewById<TextView>(R.id.w_desc)
        val title = view.findViewById<TextView>(R.id.w_title)
        val imgView = view.findViewById<ImageView>(R.id.w_img)

        desc.text = imgData.description
        title.text = imgData.title
        // An imageUrl that is neither a String nor an Int leaves the ImageView as inflated.
        when (val url = imgData.imageUrl) {
            is String -> {
                imgView.loadWithGlide(url)
            }
            is Int -> {
                imgView.setImageResource(url)
            }
        }
        // The page has to be added to the container here, because the pager only gets the key
        // back; destroyItem removes the same view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }

    /**
     * The list is replaced in place before notifying, so getCount reports the new size on the
     * pager's next pass.
     */
    fun refresh(list: List<Item>) {
        images.clear()
        images.addAll(list)
        this.notifyDataSetChanged()
    }
}
