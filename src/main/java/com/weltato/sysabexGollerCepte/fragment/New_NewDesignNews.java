/*
 * Shows sports news as one large header story followed by a grid of the remaining stories, with
 * pull to refresh and load more at the grid's end. Both gestures go to NewsViewModel. Its LiveData
 * observer copies the full list into allNews, stores it with position counters in PrefsEncrypted,
 * and rebuilds the header and grid through initViews. Once the observer has run, later onResume
 * calls restore the list from PrefsEncrypted instead of asking the view model again. isScrollState
 * records whether the last request was a load more, so setHeader keeps the header then and
 * rebuilds it after a refresh. A banner container sets the mini player offset when the host is a
 * TtsActivity.
 */
package com.weltato.sysabexGollerCepte.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter;
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager;
import com.weltato.sysabexGollerCepte.component.BaseFragment;
import com.weltato.sysabexGollerCepte.component.TtsActivity;
import com.weltato.sysabexGollerCepte.component.exception.NullContextException;
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener;
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.TimeUtilsKt;
import com.weltato.sysabexGollerCepte.utils.Utils;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.gollercepte.ViewModelFactory;
import com.sysabex.gollercepte.view.activities.NewsDetailActivity;
import com.sysabex.gollercepte.viewmodel.NewsViewModel;
import com.sysabex.widget.HeaderLoadMoreGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class New_NewDesignNews extends BaseFragment implements FragmentVisibilityListener {

    public HeaderLoadMoreGridView haberGrid;
    public NewsAdapter adapter;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Full list as last delivered or restored; index 0 is the header story, and indexes 1 onward
     * fill the grid.
     */
    public ArrayList<SportNews> allNews;
    public final int pageSize = 3;
    public int totalPages;
    /**
     * Number of stories held so far; it is saved as all_news_currentPage.
     */
    public int fetchPosition = 0;
    /**
     * Becomes true after the first delivery from the view model; onResume only uses the cached
     * list once it is set.
     */
    public boolean isAlreadyReloaded = false;
    public Activity activity;
    public View header;
    /**
     * True when the last request came from load more, false after pull to refresh; setHeader reads
     * it.
     */
    public boolean isScrollState = false;

    public NewsViewModel detailViewModel;

    public static New_NewDesignNews newInstance() {
        return new New_NewDesignNews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        ViewModelProvider.Factory factory = ViewModelFactory.Companion.getInstance();
        detailViewModel = new ViewModelProvider(this, factory).get(NewsViewModel.class);
        detailViewModel.getNewsListLiveData().observe(getViewLifecycleOwner(), new Observer<List<SportNews>>() {
            @Override
            public void onChanged(List<SportNews> news) {
                // A fresh list is created on every delivery, so the later refreshData call hands
                // the adapter a new reference rather than changing the list it holds.
                allNews = new ArrayList<>();

                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // The spinner and progress are stopped before the null check, so a null delivery
                // still ends loading while leaving allNews empty.
                dismissProgress();

                if (allNews != null) {
                    isAlreadyReloaded = true;

                    if (news == null) return;

                    allNews.clear();
                    allNews.addAll(news);
                    // Counts every story delivered; for example, 20 stories give 20. The count is
                    // persisted so a restored list resumes from the same position.
                    fetchPosition = allNews.size();

                    PrefsEncrypted.putJson("all_news", allNews.toArray(new SportNews[allNews.size()]));
                    PrefsEncrypted.putInt("all_news_totalPages", totalPages);
                    PrefsEncrypted.putInt("all_news_currentPage", fetchPosition);
                    initViews();
                    // Tells the grid the pending load more has finished, so it can fire again.
                    haberGrid.onLoadMoreComplete();
                }
            }
        });

        // When the banner is shown, the mini player is moved by the banner's measured height, but
        // only while this fragment is visible inside a TtsActivity.
        AdvertisementManager.getInstance().showSingleBannerAd(
                "ad.bannerAllNews",
                getActivity(),
                flBannerContainerAllNews,
                () -> {
                    if (isVisible() && activity instanceof TtsActivity) ((TtsActivity) activity).updateMiniPlayerOffset(flBannerContainerAllNews.getMeasuredHeight());
                });
    }

    public FrameLayout flBannerContainerAllNews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.newdesign_news, container, false);
        haberGrid = inflatedView.findViewById(R.id.ah_grid);
        swipeLayout = inflatedView.findViewById(com.sysabex.gollercepte1967.R.id.swipe_container);
        flBannerContainerAllNews = inflatedView.findViewById((R.id.flBannerContainerAllNews));
        swipeLayout.setColorSchemeResources(R.color.pull_swipe_refresh_first_color,
                R.color.pull_swipe_refresh_second_color,
                R.color.pull_swipe_refresh_third_color,
                R.color.pull_swipe_refresh_fourth_color);
        return inflatedView;
    }

    /**
     * The result does not come back here; it arrives through the LiveData observer, which also
     * dismisses the progress shown here.
     */
    private void loadMore() {
        showProgress();
        detailViewModel.loadMore();
    }

    private void loadNewData() {
        showProgress();
        detailViewModel.loadNewData();
    }

    public void initViews() {
        if (!Validate.isNullOrEmpty(allNews)) {
            // The first non-empty list builds the header and the adapter; later ones reuse the
            // adapter and swap its list. An empty allNews leaves the grid as it was.
            if (haberGrid.getAdapter() == null) {
                try {
                    setHeader();
                    adapter = new NewsAdapter(activity, allNews);
                    haberGrid.setAdapter(adapter);
                } catch (NullContextException e) {
                    Logger.INSTANCE.e(e);
                    ActivityUtils.showShortToast(getResources().getString(R.string.error));
                }
            } else {
                setHeader();
                adapter.refreshData(allNews);
            }
        }
        // The click listener is set on every call, even when allNews is empty; visitNewsDetail
        // returns early in that case.
        haberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                visitNewsDetail(position);
            }
        });
    }

    public class NewsAdapter extends AppBaseAdapter<SportNews> {

        public NewsAdapter(Context context, List<SportNews> listData) throws NullContextException {
            super(context, listData);
        }

        // the first news item is shown in the header, not in the grid
        @Override
        public int getCount() {
            // The count leaves out item 0, which the header uses: 5 stories give 4 grid cells, and
            // 0 or 1 story gives none.
            return listData != null && listData.size() > 1 ? listData.size() - 1 : 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Shifts the cell index past the header story, so cell 0 shows listData item 1 and
            // cell 3 shows item 4.
            i = i + 1;
            if (view == null) {
                view = inflater.inflate(R.layout.newdesign_news_item, parent, false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            Glide.with(GollerCepteBaseApp.getContext())
                    .load(listData.get(i).thumbnail)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .thumbnail(0.1f)
                    .into(holder.img);
            holder.date.setText(TimeUtilsKt.reformatDateString(listData.get(i).date, "yy-MM-dd HH:mm:ss","dd.MM.yyyy"));
            holder.title.setText(listData.get(i).title);
            String viewCount = String.valueOf(listData.get(i).readCount);
            // Any read count whose text is not made of digits and spaces is shown as 0.
            if (Validate.isNullOrEmpty(viewCount) || !StringUtils.isNumericSpace(viewCount)) {
                holder.view_count.setText("0 Okunma");
            } else {
                holder.view_count.setText(viewCount + " Okunma");
            }
            return view;
        }

        public void refreshData(ArrayList<SportNews> updatedList) {
            // Keeps the caller's list reference; getCount and getView read from it directly.
            this.listData = updatedList;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView title;
            public ImageView img;
            public TextView date;
            public TextView view_count;
            public ImageView nd_img_play;

            public ViewHolder(View view) {
                img = view.findViewById(R.id.news_image);
                title = view.findViewById(R.id.news_title);
                date = view.findViewById(R.id.news_date);
                date.setVisibility(View.VISIBLE);
                nd_img_play = view.findViewById(R.id.nd_img_play);
                view_count = view.findViewById(R.id.news_read_count);
            }
        }
    }

    private void setHeader() {
        SportNews newHead = allNews.get(0);
        // The header is built from allNews item 0 only when the grid has none yet. Its height is
        // fixed at 180 dp, and a click opens that story through visitNewsDetail(0).
        if (haberGrid.getHeaderViewCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            header = inflater.inflate(R.layout.newdesign_new_header, null);

            ImageView header_image = header.findViewById(R.id.new_news_header);

            GollerCepteBaseApp.getInstance().getPicasso()
                    .load(newHead.image)
                    .into(header_image);

            TextView header_read_count = header.findViewById(R.id.header_read_count);

            header_read_count.setText(newHead.readCount + " Okunma");

            TextView header_date = header.findViewById(R.id.header_date);

            header_date.setText(TimeUtilsKt.reformatDateString(newHead.date,"yy-MM-dd HH:mm:ss","dd.MM.yyyy"));

            TextView header_text = header.findViewById(R.id.new_news_header_text);
            header_text.setText(newHead.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.dpToPixel(getContext(), 180));

            header.setLayoutParams(params);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visitNewsDetail(0);
                }
            });
            haberGrid.addHeaderView(header);
        } else {
            if (header != null) {
                // After a pull to refresh, the old header is removed and setHeader runs again to
                // build one from the new first story. During load more, the existing header is
                // kept.
                if (!isScrollState){
                    haberGrid.removeHeaderView(header);
                    setHeader();
                }
            }
        }
    }

    @Override
    public void onFailCreate(boolean tryAgain) {
        if (tryAgain) {
            loadNewData();
        }
    }

    /**
     * Click positions map to list indexes as follows: positions 0 and 1 both open story 0, a
     * position p above 0 opens p - 1, and anything past the end opens the last story. For example,
     * with 4 stories position 6 gives 5, which is clamped to 3.
     */
    private void visitNewsDetail(int position) {
        if (allNews.isEmpty()) {
            return;
        }

        int selectedNewsIndex = 0;
        if (position > 0) {
            selectedNewsIndex = position - 1;
        }

        if (selectedNewsIndex >= allNews.size()) {
            selectedNewsIndex = allNews.size() - 1;
        }

        String newsId = allNews.get(selectedNewsIndex).newsId;
        Intent intent = NewsDetailActivity.Companion.newIntent(activity, newsId, "News", "Güncel/Tüm Haberler/Haberler", NewsDetailActivity.IntentType.Internal);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when leaving, so it is not still showing when the user comes back.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.destroyDrawingCache();
            swipeLayout.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
        // allNews is replaced on each resume, then filled from the cache or left empty until the
        // view model's result arrives.
        allNews = new ArrayList<>();

        if (PrefsEncrypted.contains("all_news") && isAlreadyReloaded) {
            allNews.addAll(Arrays.asList(PrefsEncrypted.getJson("all_news", null, SportNews[].class)));
            totalPages = PrefsEncrypted.getInt("all_news_totalPages", 0);
            // Falls back to 0 pages and position 1 when the keys are missing.
            fetchPosition = PrefsEncrypted.getInt("all_news_currentPage", 1);
            initViews();
        } else {
            loadNewData();
        }

        // The listeners are reinstalled on every resume. A refresh clears isScrollState so the
        // header is rebuilt, and load more sets it so the header is kept.
        swipeLayout.setOnRefreshListener(() -> {
            isScrollState = false;
            loadNewData();
        });
        haberGrid.setOnLoadMoreListener(() -> {
            isScrollState = true;
            loadMore();
        });

        // Reapplies the banner offset on resume; getMeasuredHeight is 0 if the banner container
        // has not been measured yet.
        if (activity instanceof TtsActivity) ((TtsActivity) activity).updateMiniPlayerOffset(flBannerContainerAllNews.getMeasuredHeight());
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible. Before onActivityCreated, activity is null
        // and the instanceof check skips the update.
        if (isVisibleToUser) {
            if (activity instanceof TtsActivity)
                ((TtsActivity) activity)
                        .updateMiniPlayerOffset(flBannerContainerAllNews.getMeasuredHeight());
        }
    }

}
