/*
 * Renders the fixture list for a dialog fragment: match rows from a LinkedHashMap of DailyMatch
 * lists, with banner rows among them, built on TeamAdapter under the ad key ad.bannerFixture.
 * getBannerView and getChildView each reuse a recycled view through a holder stored in the view's
 * tag. A match row shows the bet code, the team names, and either the current score or the match
 * time. The fragment supplies both the context for the inflater and the activity used to show
 * banner ads.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;
import com.weltato.sysabexGollerCepte.utils.Constants;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment;

import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FixtureAdapter extends TeamAdapter {

    public static final String TAG = "FixtureAdapter";

    public BaseNotificationDialogFragment fragment;

    public FixtureAdapter (BaseNotificationDialogFragment fragment,
                           LinkedHashMap<String, ? extends List<DailyMatch>> data) {
        // setData passes the same ad key again, so banner handling stays the same after the data
        // is replaced.
        super(data, "ad.bannerFixture");

        this.fragment = fragment;
        // Replaces the inherited inflater with one built from the fragment's context. That context
        // must be non-null, so the fragment has to be attached when the adapter is built.
        inflater = LayoutInflater.from(fragment.getContext());
    }

    /**
     * A null or empty status never matches; otherwise the comparison ignores case.
     */
    private boolean isContainingStatus (String string, String status) {
        if (!Validate.isNullOrEmpty(string)) {
            return status.equalsIgnoreCase(string);
        }
        return false;
    }
    private boolean isLiveMatch(DailyMatch match){
        // Returns true at the first entry in the live-status list that matches the match status,
        // and false if none matches or the list is empty.
        for (int i = 0; i< Constants.INSTANCE.getLiveMatchStatusList().length;i++) {
            if(isContainingStatus (match.getStatus(), Constants.INSTANCE.getLiveMatchStatusList()[i]))
                return true;
            if(i == Constants.INSTANCE.getLiveMatchStatusList().length-1)
                return false;
        }
        return false;
    }

    @NotNull
    @Override
    public View getBannerView(int position, View convertView, ViewGroup parent) {

        BannerHolder bannerHolder;

        // A new view is inflated and given a holder; a recycled view already carries its holder in
        // its tag.
        if (convertView == null) {         //Reuse the view if possible
            convertView = inflater.inflate(R.layout.item_banner_fixture, parent, false);

            bannerHolder = new BannerHolder(convertView);
            convertView.setTag(bannerHolder);
        } else {
            bannerHolder = (BannerHolder)convertView.getTag();
        }

        // Runs on every bind and passes the row position, so each banner slot requests its ad into
        // the container it is currently shown in.
        AdvertisementManager.getInstance()
                .showBannerAd("ad.bannerFixture",
                        fragment.getActivity(), bannerHolder.flBannerContainer, position);

        return convertView;
    }

    @NotNull
    @Override
    public View getChildView(int position, View convertView, ViewGroup parent) {
        final DailyMatch match = (DailyMatch) getItem(position);

        final ItemHolder itemHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nd_fixture_item, parent, false);

            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder)convertView.getTag();
        }

        // Rows whose match reports isLast get the last-item background.
        if(match.isLast()){
            itemHolder.row_lay.setBackgroundResource(R.drawable.bg_fixture_last_item);
        }

        itemHolder.bettCode.setText(match.getCode());



        if (match.getAwayTeam() != null && match.getAwayTeam().name != null)
            itemHolder.away.setText(match.getAwayTeam().name);

        if (match.getHomeTeam() != null && match.getHomeTeam().name != null)
            itemHolder.home.setText(match.getHomeTeam().name);

        // Live or completed matches show the current score at full opacity; other matches show the
        // match time dimmed to 60 percent.
        if((match.isLive() || match.isCompleted()) ) {
            itemHolder.score.setText(match.score(DailyMatch.SCORE.CURRENT));
            itemHolder.score.setAlpha(1.0f);
        }
        else {
            itemHolder.score.setText(""+match.getMatchTime());
            itemHolder.score.setAlpha(0.6f);
        }

        // checkLast runs after the texts are set and receives the row layout and the fragment.
        checkLast(match, itemHolder.row_lay, fragment);
        return convertView;

    }

    public void setData(LinkedHashMap<String, ? extends List<DailyMatch>> data) {
        setData(data, "ad.bannerFixture");
        // Redraws after the data is replaced so the list shows the new map at once.
        notifyDataSetChanged();
    }

    public class BannerHolder {
        public FrameLayout flBannerContainer;

        public BannerHolder (View v) {
            flBannerContainer = v.findViewById(com.sysabex.gollercepte1967.R.id.fl_banner_container);
        }
    }

    public class ItemHolder{
        public TextView away,home,bettCode,score;
        public ImageView notification_bell;
        public LinearLayout row_lay;

        public ItemHolder(View convertView){
            away = (TextView) convertView.findViewById(R.id.fixture_awayteam);
            home = (TextView)  convertView.findViewById(R.id.fixture_hometeam);
            bettCode =  convertView.findViewById(R.id.fixture_betcode);
            score =  convertView.findViewById(R.id.fixture_score);
            notification_bell = convertView.findViewById(com.sysabex.gollercepte1967.R.id.notification_bell);
            row_lay = convertView.findViewById(R.id.parent_layout);
        }
    }
}
