/*
 * Shows a list of match videos in a RecyclerView, with a thumbnail-and-title row for each video
 * and a spinner row for each null entry, and asks for more data as the user nears the end. The
 * constructor adds a scroll listener to the given RecyclerView. When the last visible position
 * comes within visibleThreshold of the item count, the listener sets loading and calls the
 * OnLoadMoreListener once. The caller then adds the next page with refreshData and calls
 * setLoaded, which clears the flag so a later scroll can trigger again. A tap on a row passes the
 * video id, as a string, to the OnVideoClickListener.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.fonttextview.LatoBlackTextView;
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo;
import com.weltato.sysabexGollerCepte.utils.Utils;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for RecyclerView to display all videos in this app.
 */
public class AllVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a real video. getItemViewType returns it for non-null entries and VIEW_PROG
     * for null ones, so a caller shows a loading row by putting null in the list.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int visibleThreshold = 2;
    /**
     * Item count and last visible position from the latest scroll event, refreshed on every
     * onScrolled call.
     */
    public int totalItemCount;
    public int lastVisibleItem;
    /**
     * Stops repeated load requests: true from the moment onLoadMore is due until setLoaded is
     * called.
     */
    public boolean loading;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Kept by reference, not copied, so refreshData appends to the same list the caller passed in.
     */
    public List<MatchVideo> videos;
    public Activity activity;
    public Context context;
    public RecyclerView list;
    /**
     * Despite the names, these hold pixel sizes for the thumbnail resize, computed from 120 by 160
     * dp on every bind.
     */
    public int widthDp;
    public int heightDp;

    public final OnVideoClickListener listener;

    /**
     * Constructor.
     * @param context The context.
     * @param activity The activity.
     * @param videos  The videos.
     * @param recyclerView This adapter's target {@link RecyclerView}.
     * @param listener Click listener.
     */
    public AllVideosAdapter(Context context, Activity activity, List<MatchVideo> videos, RecyclerView recyclerView, OnVideoClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.activity = activity;
        this.list = recyclerView;
        this.listener = listener;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass;
                // any other layout manager throws ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example with visibleThreshold 2: with 20 items and last visible position 18, 20
                // <= 20 holds, so a load starts. At position 17, 20 <= 19 is false and nothing
                // happens.
                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // The flag is set before the callback, even when no listener is registered, so
                    // no further loads are requested until setLoaded runs.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public List<MatchVideo> getVideoList() {
        return videos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spinner rows get a ProgressHolder and take the else branch; only video rows reach the
        // video binding code.
        if (holder instanceof ViewHolder) {
            final MatchVideo video = videos.get(position);

            // Show title.
            if (!Validate.isNullOrEmpty(video.getVideoTitle())) {
                ((ViewHolder) holder).titleContainer.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).title.setText(video.getVideoTitle() + "");
            } else {
                ((ViewHolder) holder).titleContainer.setVisibility(View.GONE);
            }

            Picasso picasso = GollerCepteBaseApp.getInstance().getPicasso();

            // A non-empty URL is loaded, resized and center-cropped, with the placeholder drawable
            // shown until the image arrives.
            if (!Validate.isNullOrEmpty(video.getImageUrl())) {
                widthDp = Utils.dpToPixel(((ViewHolder) holder).title.getContext(), 120);
                heightDp = Utils.dpToPixel(((ViewHolder) holder).title.getContext(), 160);

                // Show video thumbnail.
                picasso.load(video.getImageUrl())
                        .resize(widthDp, heightDp)
                        .centerCrop()
                        .placeholder(R.drawable.euro_play)
                        .into(((ViewHolder) holder).videoThumb);
            } else {
                // Cancelling first stops an earlier request for this recycled ImageView from
                // replacing the fallback image later.
                picasso.cancelRequest(((ViewHolder) holder).videoThumb);
                ((ViewHolder) holder).videoThumb.setImageResource(R.drawable.soccer_photo);
            }

            ((ViewHolder) holder).itemView.setTag(video);

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The id is sent through String.valueOf, so a numeric id arrives as its
                        // decimal text.
                        listener.onVideoClick(String.valueOf(video.getVideoId()));
                    }
                }
            });
        } else {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The view type from getItemViewType picks the layout: a video row for VIEW_ITEM and a
        // spinner row for anything else.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_videos_item, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            vh = new ProgressHolder(v);
        }
        return vh;
    }

    /**
     * Add new data.
     * @param videos List of new videos.
     */
    public void refreshData(ArrayList<MatchVideo> videos) {
        // Appends instead of replacing, then redraws every row. A null spinner entry already in
        // the list stays where it is, because addAll removes nothing.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Add new data.
     * @param videos List of new videos.
     */
    public void refreshData(List<MatchVideo> videos) {
        // Same behaviour as the ArrayList overload; the compiler picks that one when the
        // argument's static type is ArrayList.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Callback for loading more items.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * ViewHolder class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView videoThumb;
        public LatoBlackTextView title;
        public LinearLayout titleContainer;

        /**
         * Constructor.
         * @param view The {@link View}.
         */
        public ViewHolder(View view) {
            super(view);
            // The views are looked up once here so each bind reuses these references instead of
            // searching the view tree again.
            videoThumb = (ImageView) view.findViewById(R.id.video_thumb);
            title = (LatoBlackTextView) view.findViewById(R.id.video_short_name);
            titleContainer = (LinearLayout) view.findViewById(R.id.avitem_title_container);
        }
    }

    /**
     * Progress bar holder.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(String videoId);
    }
}
