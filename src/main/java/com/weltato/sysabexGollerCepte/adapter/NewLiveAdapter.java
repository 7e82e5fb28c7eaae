/*
 * Renders a sectioned list of daily matches on top of TeamAdapter, with ordinary match rows and
 * banner-ad rows built by two separate view methods. TeamAdapter receives the grouped data and the
 * ad key "ad.bannerLiveScore" at construction and again on every reload. Match rows show team
 * names, a code, a live minute and either the current score or the match time, then hand the row
 * layout to checkLast together with the owning fragment. Banner rows pass their container to
 * AdvertisementManager along with the fragment's activity. reload swaps in new data and registered
 * tags, then asks the list to redraw.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewLiveAdapter extends TeamAdapter {
    /**
     * Grouped matches keyed by section; reload passes newer maps to setData and leaves this field
     * as it is.
     */
    public LinkedHashMap<String, ? extends List<DailyMatch>> data;
    public BaseNotificationDialogFragment mBaseFragment;
    /**
     * Registered tag lists keyed by string. When this map already holds entries, reload refills it
     * in place, so the same map object stays shared.
     */
    public HashMap<String, ArrayList<String>> registeredMatchTags;

    public NewLiveAdapter(BaseNotificationDialogFragment baseFragment, LinkedHashMap<String, List<DailyMatch>> data, HashMap<String, ArrayList<String>> registeredMatchTags) {
        super(data, "ad.bannerLiveScore");
        if (baseFragment.getActivity() == null)
            return;

        this.data = data;
        this.inflater = LayoutInflater.from(baseFragment.getContext());
        this.mBaseFragment = baseFragment;
        this.registeredMatchTags = registeredMatchTags;

    }


    @NotNull
    @Override
    public View getBannerView(int position, View convertView, ViewGroup parent) {
        // A recycled banner row keeps its BannerHolder in the view tag, so the container lookup
        // runs only once per inflated view.
        BannerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_banner, parent, false);
            holder = new BannerHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        // Runs on every bind, for new and recycled rows alike, with the ad key, the activity, the
        // holder's container and the list position.
        AdvertisementManager.getInstance().showBannerAd("ad.bannerLiveScore", mBaseFragment.getActivity(), holder.flBannerContainer, position);
        return convertView;
    }

    @NotNull
    @Override
    public View getChildView(final int position, View view, ViewGroup viewGroup) {
        // getItem comes from TeamAdapter and its result is cast, so this method relies on the
        // position pointing at a match row.
        final DailyMatch match = (DailyMatch) getItem(position);
        ItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.live_score_row_content, viewGroup, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.home.setText(match.getHomeTeam().name);
        holder.away.setText(match.getAwayTeam().name);
        holder.betCode.setText(match.getCode());

        // Both branches set the background and the visibility, so a recycled row never keeps the
        // live styling of the match it showed before.
        if (match.isLive()){
            ((View) holder.liveTime.getParent()).setBackgroundResource(R.drawable.bg_row_content2);
            holder.liveTime.setVisibility(View.VISIBLE);
            holder.liveTime.setText(match.getMatchTime() + "");
        }else{
            ((View) holder.liveTime.getParent()).setBackgroundResource(R.drawable.bg_row_content);
            holder.liveTime.setVisibility(View.GONE);
        }

        // A live or completed match shows its current score at full opacity. Any other match, such
        // as one not yet started, shows its time in the score slot, dimmed to 0.6.
        if (match.isLive() || match.isCompleted()) {
            ((LinearLayoutCompat) holder.score.getParent()).setAlpha(1);
            holder.score.setText(match.score(DailyMatch.SCORE.CURRENT));
        } else {
            ((LinearLayoutCompat) holder.score.getParent()).setAlpha((float) 0.6);
            holder.score.setText(match.getMatchTime() + "");
        }
        // checkLast receives the row layout and the fragment only after all the texts are set.
        checkLast(match, holder.row_lay, mBaseFragment);
        return view;
    }


    public void reload(LinkedHashMap<String, ? extends List<DailyMatch>> data, HashMap<String, ArrayList<String>> registeredMatchTags) {
        // Refilling keeps the existing map instance, so any other holder of that reference sees
        // the new tags. Otherwise a copy of the argument becomes the new map.
        if (!Validate.isNullOrEmpty(this.registeredMatchTags)) {
            this.registeredMatchTags.clear();
            this.registeredMatchTags.putAll(registeredMatchTags);
        } else
            this.registeredMatchTags = new HashMap<>(registeredMatchTags);

        // Uses the same ad key as the constructor, so banner rows keep their slot key after a
        // reload.
        setData(data, "ad.bannerLiveScore");
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated view, so rebinding a recycled row needs no
     * further searches.
     */
    public class ItemHolder {
        public TextView score, away, home, liveTime, betCode;
        public ImageView notification_bell;
        public LinearLayout row_lay;

        public ItemHolder(View view) {
            away = (TextView) view.findViewById(R.id.ls_awayteam);
            liveTime = (TextView) view.findViewById(R.id.time_text);
            home = (TextView) view.findViewById(R.id.ls_hometeam);
            score = (TextView) view.findViewById(R.id.ls_score);
            betCode = (TextView) view.findViewById(R.id.ls_betcode);
            notification_bell = (ImageView) view.findViewById(com.sysabex.gollercepte1967.R.id.notification_bell);
            row_lay = (LinearLayout) view.findViewById(R.id.ls_new_design_row);


        }
    }

    public class BannerHolder {
        public FrameLayout flBannerContainer;

        public BannerHolder(View view) {
            flBannerContainer = (FrameLayout) view.findViewById(com.sysabex.gollercepte1967.R.id.fl_banner_container);
        }
    }

}
