/*
 * Shows a vertical list of full news articles, one RecyclerView item per article, with each item
 * built from a NewsDetailResponse. addData wraps each response together with a banner flag read
 * from AdvertisementManager. onCreateViewHolder then makes a NewsViewHolder, and bindTo fills in
 * the text, HTML body, counters, date, reader, share, video, galleries and optional banner. User
 * actions are passed back through the constructor callbacks. While Html.fromHtml parses the body,
 * ImageGet collects the body's image sources into the article's htmlImageList, and a task posted
 * 500 ms later turns that list into a gallery. When a view is attached to or detached from the
 * window, the title text of that item is reported.
 */
package com.sysabex.gollercepte.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.viewmodel.NewsDetailViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.ShareContentHelper
import com.sysabex.utils.convertViewToDrawable
import com.sysabex.utils.getNewApiDrawable
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.subSequenceAfter
import com.sysabex.utils.subSequenceBefore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds no UI logic of its own beyond binding: comments, share, video, gallery, text-to-speech
 * reading and placeholder banner taps are all handed to the callbacks supplied by the caller.
 */
class NewsDetailRVAdapter(
    private val commentClickCallback: (newsId: String, newsName: String) -> Unit,
    private val shareClickCallback: (shareBundle: Bundle?) -> Unit,
    private val videoCallback: (videoURL: String) -> Unit,
    private val galleryCallback: (galery: ArrayList<String>) -> Unit ,
    private val viewAttachedToWindowCallback: (caller: String)->Unit,
    private val viewDetachedFromWindowCallback: (caller: String)->Unit,
    private val newsReadCallback: (newsData: NewsDetailResponse, hasBinaFMBanner: Boolean) -> Unit,
    private val bannerPlaceHolderCallback: PlaceHolderClickListener,
    val mModel: NewsDetailViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only addData adds entries, always as NewsItemDataData, so findItemPosition and bindTo can
     * cast every entry to that type.
     */
    private var recyclerViewItemData: ArrayList<RecyclerViewItemData> = arrayListOf()

    /**
     * The banner flag is read once, when the item is added, and stays with the item after that;
     * notifyDataSetChanged redraws the whole list rather than just the new row.
     */
    fun addData(news: NewsDetailResponse) {

        recyclerViewItemData.add(
            NewsItemDataData(
                news,
                AdvertisementManager.getInstance().isEnabled("ad.bannerNewsList")
            )
        )
        notifyDataSetChanged()
    }

    /**
     * Scans linearly and returns the index of the first item whose newsId equals id, or -1 if no
     * item matches or the list is empty.
     */
    fun findItemPosition(id: String): Int {
        recyclerViewItemData.forEachIndexed { index, recyclerViewItemData ->
            if ((recyclerViewItemData as NewsItemDataData).newsData.newsId == id) return index
        }
        return -1
    }

    override fun getItemCount(): Int = recyclerViewItemData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is NewsViewHolder){
            holder.bindTo(
                recyclerViewItemData[position],
                commentClickCallback,
                shareClickCallback,
                videoCallback,
                galleryCallback,
                newsReadCallback
            )
        }
    }

    /**
     * Because getItemViewType returns the position, the second parameter here is really an item
     * position and is used to index the list directly.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, postition: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        val view = inflater.inflate(
            R.layout.item_news_detail, viewGroup, false
        )

        val item = recyclerViewItemData[postition]

        if (item is NewsItemDataData) {
            return NewsViewHolder(view)
        }

        // Reached only if an entry is not a NewsItemDataData, which addData never creates.
        throw RuntimeException("There is no type that matches the type $postition + make sure your using types correctly")
    }

    /**
     * Reports the title text currently bound to the holder, which is empty until bindTo has set
     * it.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if(holder is NewsViewHolder){
            viewAttachedToWindowCallback(holder.itemView.findViewById<TextView>(R.id.tvNewsTitle).text.toString())
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if(holder is NewsViewHolder){
            viewDetachedFromWindowCallback(holder.itemView.findViewById<TextView>(R.id.tvNewsTitle).text.toString())
        }
    }

    /**
     * Ids equal positions, so they only stay tied to the same article while items are appended at
     * the end.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder created for one position is only reused for
     * that same position and keeps whatever state earlier binds left on it.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Pairs one article with whether its row should request an inline banner ad.
     */
    inner class NewsItemDataData(
        val newsData: NewsDetailResponse,
        val hasInnerBanner: Boolean
    ) : RecyclerViewItemData

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * One timestamp shared by the comment, share and video clicks, so a tap on any of them
         * blocks the others for the debounce window.
         */
        private var lastTimeClicked: Long = 0
        /**
         * Stored by bindTo so that prepareGallery, including the delayed call, can reach the
         * caller's gallery callback.
         */
        private var galleryCallback :  ((galery: ArrayList<String>) -> Unit)? = null

        private val title = itemView.findViewById<TextView>(R.id.tvNewsTitle)
        private val tvNewsDate = itemView.findViewById<TextView>(R.id.tvNewsDate)
        private val tvCommentCount = itemView.findViewById<TextView>(R.id.tvCommentCount)
        private val tvReadCount = itemView.findViewById<TextView>(R.id.tvReadCount)
        private val btnReader = itemView.findViewById<TextView>(R.id.btnReader)
        private val tvShare = itemView.findViewById<TextView>(R.id.tvShare)
        private val tvSubtitle = itemView.findViewById<TextView>(R.id.tvSubtitle)
        private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
        private val tvContent2 = itemView.findViewById<TextView>(R.id.tvContent2)
        private val imgNews = itemView.findViewById<ImageView>(R.id.imgNews)
        private val imgPlay = itemView.findViewById<ImageView>(R.id.imgPlay)
        private val flBannerContainerNewsDetail =
            itemView.findViewById<FrameLayout>(R.id.flBannerContainerNewsDetail)
        private val imgBannerPlaceHolder =
            itemView.findViewById<ImageView>(R.id.img_banner_place_holder)
        private val lnrGallery = itemView.findViewById<LinearLayout>(R.id.lnrGallery)
        private val vpGallery = itemView.findViewById<ViewPager>(R.id.vpGallery)
        private val indicator = itemView.findViewById<PageIndicatorView>(R.id.indicator)

        /**
         * Returns null when there is no newsId to build a URL from. Otherwise the bundle carries
         * the title, the share URL and a content URI for a PNG snapshot of the image currently
         * shown in imgNews.
         */
        private fun getSharableData(newsData: NewsDetailResponse?): Bundle? {
            createShareUrl(newsData) ?: return null

            val bundle = Bundle()
            bundle.putString("title", newsData?.title ?: "")
            bundle.putString("url", createShareUrl(newsData))
            bundle.putParcelable("image", saveImage(convertViewToDrawable(imgNews)))

            return bundle
        }

        private fun createShareUrl(postInfo: NewsDetailResponse?): String? {
            return postInfo?.newsId?.let {
                ShareContentHelper.createShareUrl(itemView.context, ShareContentHelper.UrlType.NEWS, it)
            }
        }

        /**
         * A rejected tap does not move the timestamp, so the 800 ms window counts from the last
         * accepted tap. For example, with taps at 1000, 1500 and 1900 ms, the one at 1500 is
         * ignored (500 < 800) and the one at 1900 is accepted (900).
         */
        private fun isClickDisabled(): Boolean {
            return if (SystemClock.elapsedRealtime() - lastTimeClicked < 800) {
                true
            } else {
                lastTimeClicked = SystemClock.elapsedRealtime()
                false
            }
        }

        /**
         * Does nothing for a null list or before a callback is stored. A non-empty list replaces
         * the pager adapter, so a later call overwrites an earlier gallery, and an empty list
         * hides the gallery.
         */
        private fun prepareGallery(postInfoList: List<String>?) {
            postInfoList ?: return
            galleryCallback ?: return
            if (postInfoList.isNotEmpty()) {
                // Passes a fresh copy of the list, so the receiver cannot change the list the
                // pager shows.
                val goToConnector: () -> Unit = { galleryCallback?.invoke(ArrayList(postInfoList)) }
                lnrGallery.visibility = View.VISIBLE
                vpGallery.adapter = NewsGalleryAdapter(
                    vpGallery.context,
                    R.layout.news_gallery,
                    postInfoList,
                    goToConnector
                )
                // Keeps up to 10 pages on each side of the current one alive instead of recreating
                // them while swiping.
                vpGallery.offscreenPageLimit = 10
                indicator.setViewPager(vpGallery)
            } else {
                lnrGallery.visibility = View.GONE
            }
        }

        /**
         * Every share writes to the same cache file, overwriting the previous snapshot. The
         * quality value has no effect on PNG. A null bitmap still produces an empty file and a
         * URI, and an IOException yields null.
         */
        private fun saveImage(image: Bitmap?): Uri? {
            val imagesFolder = File(itemView.context.cacheDir, "images")
            var uri: Uri? = null
            try {
                imagesFolder.mkdirs()
                val file = File(imagesFolder, "shared_image.png")
                val stream = FileOutputStream(file)
                image?.compress(Bitmap.CompressFormat.PNG, 90, stream)
                stream.flush()
                stream.close()
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile fails.
                uri = FileProvider.getUriForFile(
                    itemView.context, "com.sysabex.gollercepte1967.fileProvider", file)

            } catch (e: IOException) {
                e.printStackTrace()
            }
            return uri
        }

        @SuppressLint("SetTextI18n")
        internal fun bindTo(
            recyclerViewItemData: RecyclerViewItemData,
            commentClickCallback: (newsId: String, newsName: String) -> Unit,
            shareClickCallback: (shareBundle: Bundle?) -> Unit,
            videoCallback: (videoURL: String) -> Unit,
            galleryCallback: (galery: ArrayList<String>) -> Unit,
            newsReadCallback: (newsData: NewsDetailResponse, hasBinaFMBanner: Boolean) -> Unit
        ) {
            this.galleryCallback = galleryCallback
            // Every list entry is a NewsItemDataData, as addData guarantees.
            val data = recyclerViewItemData as NewsItemDataData
            val newsData = data.newsData

            title.text = newsData.title
            imgNews.loadWithGlide(newsData.image)

            // A missing body is parsed as empty text. Parsing calls ImageGet for every img tag,
            // which fills newsData.htmlImageList before this statement returns.
            val content = (newsData.body) ?: ""
            val contentSpanned: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, ImageGet(itemView.context, newsData.htmlImageList), null).trim()
            } else {
                Html.fromHtml(content, ImageGet(itemView.context, newsData.htmlImageList), null).trim()
            }

            // Handler() posts to the looper of the binding thread. The 500 ms delay means this
            // gallery is set after, and so replaces, the one built from galleryImages further
            // down.
            Handler().postDelayed({
                if(newsData.htmlImageList.isNotEmpty()){
                    prepareGallery(newsData.htmlImageList)
                }
            }, 500)

            // A null or empty headline leaves the subtitle unchanged.
            newsData.headLine?.let {
                if (it.isNotEmpty()) tvSubtitle.text = newsData.headLine
            }

            // The body is split around a newline by the helpers into two TextViews, and link taps
            // are enabled only on this branch. A body without a newline goes entirely into
            // tvContent and hides tvContent2.
            if (contentSpanned.contains("\n")) {
                tvContent.text = subSequenceBefore(contentSpanned, "\n")
                tvContent.movementMethod = LinkMovementMethod()
                tvContent2.movementMethod = LinkMovementMethod()
                tvContent2.visibility = View.VISIBLE
                tvContent2.text = subSequenceAfter(contentSpanned, "\n")
            } else {
                tvContent.text = contentSpanned
                tvContent2.visibility = View.GONE
            }

            // Full opacity and clickability only when text-to-speech is active, and the callback
            // is told whether it is active.
            btnReader.isClickable = newsData.newsTtsDTO?.active == true
            btnReader.setOnClickListener {
                newsReadCallback.invoke(newsData, newsData.newsTtsDTO?.active == true)
            }
            btnReader.alpha = if (newsData.newsTtsDTO?.active == true) {
                1f
            } else {
                0.4f
            }

            // The count is formatted with a shared resource string. Opening comments is debounced
            // and passes the article id and title.
            with(tvCommentCount) {
                text =
                    String.format(
                        context.getString(com.sysabex.resourcemodule.R.string.format_comment),
                        newsData.commentCount?.count
                    )
                setOnClickListener {
                    if (isClickDisabled()) return@setOnClickListener
                    commentClickCallback(newsData.newsId, newsData.title)
                }
            }
            tvReadCount.text = "${newsData.readCount} Görüntüleme"
            // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into "dd.MM.yy - HH:mm"; with no date, the
            // date view is left as it was.
            newsData.date?.let {
                tvNewsDate.text =
                    reformatDateString(it, "yyyy-MM-dd HH:mm:ss", "dd.MM.yy - HH:mm")
            }

            // The bundle is built at tap time, so the snapshot holds whatever image has loaded by
            // then; it may be null when there is no newsId.
            tvShare.setOnClickListener {
                if (isClickDisabled()) return@setOnClickListener
                shareClickCallback(getSharableData(newsData))
            }

            // The play icon is only made visible for a non-empty URL and is not hidden on other
            // paths.
            newsData.video?.let { url ->
                if (url.isNotEmpty())
                    imgPlay.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            if (isClickDisabled()) return@setOnClickListener
                            videoCallback(url)
                        }
                    }
            }

            prepareGallery(newsData.galleryImages)

            // The banner callback hides the placeholder once an ad loads. If the container already
            // has a height, an ad is laid out and no placeholder is chosen.
            if (data.hasInnerBanner) {
                val bannerLoadedCallback = {
                    imgBannerPlaceHolder.visibility = View.INVISIBLE
                }
                val adManager = AdvertisementManager.getInstance()
                adManager.showBannerAd(
                    "ad.bannerNewsList",
                    flBannerContainerNewsDetail.context,
                    flBannerContainerNewsDetail,
                    adapterPosition,
                    bannerLoadedCallback
                )

                if (flBannerContainerNewsDetail.height != 0)
                    return

                // No ad shown yet: pick a placeholder banner based on the item position
                val drawableHolderId = when (adapterPosition % 3) {
                    1 -> R.drawable.banner_card_hergol_100_mb
                    2 -> {
                        // Picks a placeholder by position modulo 3. Position 0 gives bilgi_ligi
                        // and position 1 gives hergol_100_mb. For position 2, order is (2-0)%3=2,
                        // giving 100mb; for position 5, (5-1)%3=1 gives iddaa; for position 8,
                        // (8-2)%3=0 gives score.
                        val order = (adapterPosition - (adapterPosition / 3)) % 3
                        when (order) {
                            1 -> R.drawable.banner_card_iddaa
                            2 -> R.drawable.banner_card_100mb
                            else -> R.drawable.banner_card_score
                        }
                    }
                    else -> R.drawable.banner_card_bilgi_ligi
                }
                imgBannerPlaceHolder.setImageResource(drawableHolderId)
                // The tag stores the chosen drawable id so the click listener can map it back to a
                // callback. hergol leads to goal MB, the 100mb, iddaa and score cards lead to
                // packages, and bilgi_ligi leads to the game.
                imgBannerPlaceHolder.tag = drawableHolderId

                imgBannerPlaceHolder.setOnClickListener {
                    when (it.tag) {
                        R.drawable.banner_card_hergol_100_mb -> bannerPlaceHolderCallback.onGoalMBClicked()
                        R.drawable.banner_card_100mb -> bannerPlaceHolderCallback.onPackagesClicked()
                        R.drawable.banner_card_iddaa -> bannerPlaceHolderCallback.onPackagesClicked()
                        R.drawable.banner_card_score -> bannerPlaceHolderCallback.onPackagesClicked()
                        R.drawable.banner_card_bilgi_ligi -> bannerPlaceHolderCallback.onGameClicked()
                    }
                }
            }

        }
    }

    /**
     * imageList is the article's own htmlImageList, so parsing adds to the news data itself.
     */
    inner class ImageGet(
        val context: Context,
        val imageList: MutableList<String>
    ) : Html.ImageGetter {
        /**
         * Records each distinct source once, storing a null source as an empty string. It returns
         * the same alert drawable for every image, so body images are placeholders and real images
         * appear only in the gallery; the !! throws if that drawable cannot be loaded.
         */
        override fun getDrawable(source: String?): Drawable {
            if (!imageList.contains(source)) {
                imageList.add(source ?: "")
            }
            return context.getNewApiDrawable(com.sysabex.resourcemodule.R.drawable.add_alert)!!
        }
    }

    /**
     * The three destinations a placeholder banner can open, chosen by the drawable stored in its
     * tag.
     */
    interface PlaceHolderClickListener {
        fun onGoalMBClicked()
        fun onPackagesClicked()
        fun onGameClicked()
    }
}
