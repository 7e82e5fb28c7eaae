/*
 * Lists a fragment's match notifications, one row per match with a date, a name and a bell icon
 * that unsubscribes from that match. The adapter keeps its own copy of the list and overrides
 * getCount and getItem to read from it, so the list handed to ArrayAdapter is not used for either.
 * Tapping an activated bell removes the match's push tag through PushNotificationManager and then
 * calls the fragment's onSaveClick. reloadData replaces the list and redraws it.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView;
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.services.profile.MatchNotfication;
import com.weltato.sysabexGollerCepte.utils.TimeUtilsKt;
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class New_NotificationMatchAdapter extends ArrayAdapter<MatchNotfication> {

    public final String obsalioSettingsRemoveTagProgressMerger = "ObsalioSettingsRemoveTagProgressMerger";
    public final String obsalioSettingsSetSoundProgressMerger = "ObsalioSettingsSetSoundProgressMerger";
    public final String obsalioSettingsTodayOnTVAddTagProgressMerger = "tondayOnTvProgressMerger";

    public int resourceId;
    public ArrayList<MatchNotfication> matches;
    public BaseNotificationDialogFragment mFragment;



    public New_NotificationMatchAdapter(BaseNotificationDialogFragment fragment,int resource, List<MatchNotfication> matches) {
        super(fragment.requireContext(), resource, matches);
        this.resourceId = resource;
        // A copy is made here, so later edits to the caller's list reach the rows only through
        // reloadData.
        this.matches = new ArrayList<>(matches);
        this.mFragment = fragment;


    }

    /**
     * The count and the items both come from this adapter's own list, which reloadData replaces.
     */
    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public MatchNotfication getItem(int position) {
        return matches.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row keeps its ItemHolder in the view tag, so the view lookups run only once
        // per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mFragment.requireContext()).inflate(resourceId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ItemHolder) convertView.getTag();


        final MatchNotfication match = getItem(position);
        // A null entry returns the row as it was last bound, without setting any values.
        if (match == null)
            return convertView;

        //time
        showMatchDate(holder.date, match);

        if (match.name != null)
            holder.matchName.setText(match.name);

        // Every bound bell starts out activated, so the click check below passes unless something
        // else deactivates the view.
        holder.notification.setActivated(true);
        holder.notification.setTag(match.matchId);
        holder.notification.setTag(match.matchId);
        // A new listener replaces the old one on each bind and captures this row's match, so a
        // recycled row acts on the match it now shows.
        holder.notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isActivated()) {
                    // The key has the form "2_" + matchId + "_", for example "2_42_" for match 42;
                    // removal only happens when that match is registered.
                    if (PushNotificationManager.checkIfTagRegistered("2_".concat(match.matchId).concat("_"))) {
                        PushNotificationManager.removeTag(mFragment.requireContext(), "2_".concat(match.matchId).concat("_"));

                        // The fragment is notified only when a tag was actually found and removed.
                        mFragment.onSaveClick();
                    }
                }

            }
        });


        return convertView;
    }

    private void showMatchDate(TextView date, MatchNotfication matchNotfication) {
        // Keeps only the text before the first "T" and reformats it from year-month-day into day
        // and short month followed by a period. A value without "T" is passed on whole.
        date.setText(TimeUtilsKt.reformatDateString(matchNotfication.matchDate.split("T")[0], "yyyy-MM-dd", "dd MMM."));
    }

    public class ItemHolder {
        public LatoRegularTextView date;
        public LatoRegularTextView matchName;
        public ImageView notification;

        public ItemHolder(View v) {
            date = (LatoRegularTextView) v.findViewById(R.id.notf_match_date);
            matchName = (LatoRegularTextView) v.findViewById(R.id.notf_match_name);
            notification = (ImageView) v.findViewById(com.sysabex.gollercepte1967.R.id.notification_bell);
        }
    }


    public void reloadData(ArrayList<MatchNotfication> data) {
        // The given list itself is stored rather than a copy, and it becomes the source for both
        // getCount and getItem.
        this.matches = data;
        notifyDataSetChanged();
    }

}
