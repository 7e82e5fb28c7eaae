/*
 * Supplies ViewPager pages from a list of image sources. Each page inflates the given layout,
 * loads its string into the image view through loadWithGlide, and passes taps to the optional
 * listener. Pages are added to the container on instantiate and removed on destroy. The inflated
 * view is itself the page key, which is why isViewFromObject compares the view with the object.
 */
package com.sysabex.gollercepte.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide

class NewsGalleryAdapter(
    context: Context,
    private val itemId: Int,
    private var galleryItems: List<String>,
    private val galleryListener: (() -> Unit)? = null
) : PagerAdapter() {

    internal var inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = galleryItems.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = inflater.inflate(itemId, container, false)

        // The layout passed as itemId must contain both gallery_desc and gallery_image views, or
        // these casts throw.
        val desc = view.findViewById(R.id.gallery_desc) as TextView
        val image = view.findViewById(R.id.gallery_image) as ImageView

        image.setOnClickListener {
            galleryListener?.invoke()
        }

        val item = galleryItems[position]

        image.loadWithGlide(item)

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
