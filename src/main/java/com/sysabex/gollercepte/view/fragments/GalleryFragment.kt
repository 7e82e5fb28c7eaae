/*
 * Shows a swipeable image gallery in a ViewPager, with a page indicator and a back button that
 * closes the host activity. onCreate first takes the image list from the activity intent's
 * "galleryImages" extra. If fragment arguments exist, as set by newInstance, it then reads the
 * list from them instead. onViewCreated hands that list to NewsGalleryAdapter, so onCreate must
 * have found one by then.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.sysabex.gollercepte.view.adapters.NewsGalleryAdapter
import com.sysabex.gollercepte1967.R

class GalleryFragment : Fragment() {

    companion object {
        /**
         * Stores the list under ARG_IMAGES, the same key onCreate reads back from the arguments.
         */
        @JvmStatic
        fun newInstance(images: ArrayList<String>) =
            GalleryFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_IMAGES, images)
                }
            }
    }

    private var images: ArrayList<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.apply {
            intent?.also {
                it.extras?.also {
                    images = it.getStringArrayList("galleryImages")
                }
            }
        }
        // Fragment arguments take precedence over the activity's extras
        arguments?.let {
            // If arguments exist but lack ARG_IMAGES, this sets images to null even when the
            // intent extra supplied a list.
            images = it.getStringArrayList(ARG_IMAGES)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<ViewPager>(com.weltato.sysabexGollerCepte.R.id.gallery_pager)?.also {
            // The !! on images throws if neither the intent nor the arguments supplied a list.
            it.adapter = NewsGalleryAdapter(
                requireContext(),
                R.layout.news_gallery_detail,
                images!!
            )
            // Keeps up to ten pages on each side of the current one alive instead of recreating
            // them while swiping.
            it.offscreenPageLimit = 10
        }
        view?.findViewById<PageIndicatorView>(com.weltato.sysabexGollerCepte.R.id.indicator)?.also {
            it.setViewPager(view.findViewById(com.weltato.sysabexGollerCepte.R.id.gallery_pager))
        }

        view?.findViewById<AppCompatImageView>(com.weltato.sysabexGollerCepte.R.id.imgBack)!!.setOnClickListener { activity?.finish() }
    }
}
