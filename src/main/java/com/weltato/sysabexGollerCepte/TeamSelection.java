/*
 * Shows the teams of one country and tournament and lets the user pick one or several of them,
 * either to add to a stored list of upcoming teams or to register them for push notifications.
 * onCreate reads the ids from the intent and starts an asynchronous fetch, and its callback fills
 * teams, builds the selections map and attaches TeamAdapter. The active flag switches between
 * single-tap mode and multi-select mode, and the adapter reads that flag each time it draws a row.
 * The encrypted preference flagUpcomingTeam decides which path a tap or the OK button takes. Both
 * paths end with RESULT_OK and finish.
 */
package com.weltato.sysabexGollerCepte;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter;
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager;
import com.weltato.sysabexGollerCepte.component.BaseActivity;
import com.weltato.sysabexGollerCepte.component.exception.NullContextException;
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchesresponse.Team;
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushEventType;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.utils.AlertExtensionKt;
import com.sysabex.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the team list, selection map and mode flag below are shared between the activity and its
 * inner adapter.
 */
public class TeamSelection extends BaseActivity implements View.OnClickListener {


    public ImageView back;
    public ListView lv;
    public TextView title;
    public ImageView editPane;
    public LinearLayout lEdit;
    public ImageView ok;
    public TextView selectAll;
    public TextView undo;

    public TeamAdapter adapter;

    /**
     * Holds the fetched teams, or null until the first valid response; selections and adapter
     * positions index into this list.
     */
    public ArrayList<Team> teams;
    public int tournamentId;
    public int countryId;
    public int teamId;
    public String tournamentName;
    /**
     * true means single-tap mode with the edit pane icon shown; false means multi-select mode with
     * checkboxes and the select-all, undo and OK controls.
     */
    public boolean active;
    /**
     * Maps a list position, not a team id, to its checked state; it is rebuilt each time setTeams
     * runs with a non-empty list.
     */
    public HashMap<Integer, Boolean> selections;
    public ArrayList<String> registeredTeams;

    /**
     * Uses the view fields, so onFindViews must have assigned them before the listener lines run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Without extras no fetch is started, so the list stays empty and the screen opens in
        // single-tap mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tournamentId = bundle.getInt("tournamentId");
            countryId = bundle.getInt("countryId");
            tournamentName = bundle.getString("tournamentName");
            fetchTeams();
        }
        isActive(true);
        back.setVisibility(View.VISIBLE);

        editPane.setOnClickListener(this);
        ok.setOnClickListener(this);
        undo.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Some ids come from the shared library's R class and others from this app's R class, because
     * the views come from both.
     */
    @Override
    public void onFindViews() {
        back = findViewById(com.sysabex.gollercepte1967.R.id.back_icon);
        lv = findViewById(R.id.n_team_list);
        title = findViewById(com.sysabex.gollercepte1967.R.id.detail_title);
        editPane = findViewById(R.id.n_multi_select);
        undo = findViewById(R.id.n_undo);
        lEdit = findViewById(R.id.n_edit);
        selectAll = findViewById(R.id.n_select_all);
        ok = findViewById(R.id.n_ok);
    }

    /**
     * Shows progress until the callback runs; both the response and the failure branch dismiss it.
     */
    private void fetchTeams() {
        showProgress();

        ServiceGenerator.INSTANCE.createService(FixtureService.class)
                .getTeams(String.valueOf(countryId), String.valueOf(tournamentId))
                .enqueue(new Callback<BaseResponse<List<Team>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Team>>> call, Response<BaseResponse<List<Team>>> response) {
                        // An unsuccessful, empty or invalid response leaves teams and the adapter
                        // as they were.
                        if (response.isSuccessful() && response.body() != null && response.body().isValid() && response.body().getData() != null) {
                            teams = new ArrayList<Team>(response.body().getData());
                            setTeams();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Team>>> call, Throwable t) {
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.n_multi_select:
                isActive(false);
                break;

            case R.id.n_ok:
                registerAll();
                break;

            case R.id.n_undo:
                unSelectAll();
                break;

            case R.id.n_select_all:
                selectAll();
                break;
            case com.sysabex.gollercepte1967.R.id.back_icon:
                finish();
                break;
        }
    }

    /**
     * Forwards a successful result from the notification register screen to this screen's caller
     * and closes this screen as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == New_NotificationRegisterActivity.REQUEST_NOTIFICATION_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing for a null or empty list. The selections must be built before the adapter is
     * set, so that getView finds an entry for each position.
     */
    public void setTeams() {
        if (!Validate.isNullOrEmpty(teams)) {
            initSelections();
            try {
                adapter = new TeamAdapter(this, teams);
                lv.setAdapter(adapter);
            } catch (NullContextException e) {
                Logger.INSTANCE.e(e);
                ActivityUtils.showShortToast(getResources().getString(R.string.error));
            }
        }
    }

    private void initSelections() {
        selections = new HashMap<>();
        for (int i = 0; i < teams.size(); i++) {
            Team team = teams.get(i);
            // Builds each tag as "1_" plus the team id plus "_", so team id "25" gives "1_25_" and
            // the box starts checked when that tag is already registered.
            selections.put(i, PushNotificationManager.checkIfTagRegistered("1".concat("_").concat(team.teamId).concat("_")));
        }
    }

    /**
     * The parameter becomes the mode: passing true restores single-tap mode and passing false
     * opens multi-select mode.
     */
    private void isActive(boolean passive) {
        active = passive;
        if (passive) {
            lEdit.setVisibility(View.GONE);
            title.setText(getString(R.string.pick_team));
            editPane.setVisibility(View.VISIBLE);
            undo.setVisibility(View.GONE);

        } else {
            lEdit.setVisibility(View.VISIBLE);
            title.setText("");
            editPane.setVisibility(View.GONE);
            undo.setVisibility(View.VISIBLE);
        }

        // Redraws the rows, because getView shows or hides the checkboxes according to the new
        // mode.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public class TeamAdapter extends AppBaseAdapter<Team> {

        public class ViewHolder {
            public ImageView logo;
            public TextView name;
            public CheckBox checBox;

            public ViewHolder(View view) {
                name = view.findViewById(R.id.n_name);
                logo = view.findViewById(R.id.n_logo);
                checBox = view.findViewById(R.id.n_checkbox);
                logo.setVisibility(View.VISIBLE);
            }
        }

        public TeamAdapter(Context context, List<Team> data) throws NullContextException {
            super(context, data);
        }

        /**
         * Reuses a recycled row and its ViewHolder when one is passed in, so every visual property
         * must be set again for the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TeamSelection.TeamAdapter.ViewHolder holder;
            final Team team;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notification_selection_item, parent, false);
                holder = new TeamSelection.TeamAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (TeamSelection.TeamAdapter.ViewHolder) convertView.getTag();

            team = listData.get(position);


            // The checkbox appears only in multi-select mode, and only when
            // Validate.stringsEqualOrEmpty does not match the team id against the globals team id.
            if (!active && !Validate.stringsEqualOrEmpty(team.teamId, String.valueOf(GollerCepteBaseApp.getInstance().getGlobals().getTeamId()))) {
                holder.checBox.setVisibility(View.VISIBLE);
            } else {
                holder.checBox.setVisibility(View.GONE);
            }

            holder.name.setText(team.name);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.error(R.drawable.default_uniform);

            // Loads the uniform image, and falls back to default_uniform if the load fails.
            Glide.with(convertView.getContext()).setDefaultRequestOptions(requestOptions).load(team.uniformUrl).into(holder.logo);

            holder.checBox.setTag(position);//to be able to uniquely catch which checkbox is clicked

            // The checked state comes only from selections; a position with no entry shows
            // unchecked, so a recycled row never keeps the previous row's state.
            if (!Validate.isNullOrEmpty(selections) && selections.get(position) != null)
                holder.checBox.setChecked(selections.get(position));
            else
                holder.checBox.setChecked(false);

            // Writes to the position stored in the tag, so that a recycled checkbox updates the
            // row it now shows.
            holder.checBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                selections.put((Integer) buttonView.getTag(), isChecked);
            });
            convertView.setOnClickListener(view -> {
                // team.teamId must be numeric text here, or parseInt throws.
                teamId = Integer.parseInt(team.teamId);
                boolean isChanged = PrefsEncrypted.getBoolean("flagUpcomingTeam", false);

                // When the upcoming-team flag is set, the tap adds to the stored list instead of
                // opening the notification register screen.
                if (isChanged) {
                    // An empty list until the first team is added.
                    ArrayList<String> oldArrayList = (ArrayList<String>) PrefsEncrypted.getJson("keyUpcomingTeams", "[]", new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // Checks the limit before adding. With a limit of 3 and 3 stored ids, 3 >= 3
                    // blocks the tap, and the alert appears only if a message is configured.
                    if (oldArrayList.size() >= AdvertisementManager.getInstance().getCappingLimit("feature.upcoming.android")) {
                        String message = AdvertisementManager.getInstance().get("feature.upcoming.android".concat(".message"));
                        if (message != null && !message.isEmpty()) {
                            AlertExtensionKt.showAlert(TeamSelection.this, getResources().getString(R.string.warning)
                                    , message, getResources().getString(R.string.okey), null, null, null, null, null, true);
                        }
                        return;
                    }
                    // A team that is not yet stored is saved, the flag is cleared and the screen
                    // closes; a duplicate only shows a toast and keeps the screen open.
                    if (!oldArrayList.contains(team.teamId)) {
                        oldArrayList.add(team.teamId);
                        PrefsEncrypted.putJson("keyUpcomingTeams", oldArrayList);
                        PrefsEncrypted.remove("flagUpcomingTeam");
                        setResult(RESULT_OK);
                        finish();
                    } else{
                        ExtensionKt.showToast(view, "Bu takım zaten mevcut.");
                    }

                } else {
                    // The result comes back through onActivityResult under
                    // REQUEST_NOTIFICATION_REGISTER.
                    Intent intent = new Intent(context, New_NotificationRegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("comesFrom", "Profil/Bildirim/Bildirim Ekle");
                    bundle.putString("eventtype", "team");
                    bundle.putLong("eventId", teamId);
                    bundle.putString("title", team.name);
                    bundle.putString("from", "Notification");
                    bundle.putBoolean("isNewTeam", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, New_NotificationRegisterActivity.REQUEST_NOTIFICATION_REGISTER);
                }
            });
            return convertView;
        }
    }

    /**
     * Fetches again only when flagFinish is true.
     */
    @Override
    public void onFailCreate(boolean flagFinish) {
        if (flagFinish) {
            fetchTeams();
        }
    }

    /**
     * Also updates the ListView's checked items, but the visible checkboxes follow selections once
     * notifyDataSetChanged redraws the rows.
     */
    public void unSelectAll() {
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                lv.setItemChecked(i, false);
                selections.put(i, false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as unSelectAll but marks every position true. It does nothing until an adapter with
     * rows exists.
     */
    public void selectAll() {
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                lv.setItemChecked(i, true);
                selections.put(i, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the OK button in multi-select mode. It does nothing if selections was never built,
     * because no valid team list arrived.
     */
    public void registerAll() {
        if (selections != null) {
            boolean isChanged = PrefsEncrypted.getBoolean("flagUpcomingTeam", false);
            if (isChanged) {

                // Reads the stored upcoming-team ids, with an empty list as the default.
                ArrayList<String> oldArrayList = (ArrayList<String>) PrefsEncrypted.getJson("keyUpcomingTeams", "[]", new TypeToken<ArrayList<String>>() {
                }.getType());

                ArrayList<String> selectedItems = new ArrayList<>();
                // Turns the checked positions into team ids through teams, so selections and teams
                // must come from the same list.
                for (Map.Entry<Integer, Boolean> item : selections.entrySet()) {
                    Integer key = item.getKey();
                    if (item.getValue()) {
                        selectedItems.add(teams.get(key).teamId);
                    }
                }
                // Merges the selected ids into the stored list. A duplicate stops the save with a
                // toast unless it equals the globals team id, or the globals team id is 0 and the
                // id is "142".
                for (String s : selectedItems) {
                    if (oldArrayList.contains(s)) {
                        // A duplicate equal to the globals team id is skipped without being added
                        // again.
                        if (!s.equals("" + GollerCepteBaseApp.getInstance().getGlobals().getTeamId())) {
                            if (!("0".equals("" + GollerCepteBaseApp.getInstance().getGlobals().getTeamId()) && "142".equals(s))) {
                                ExtensionKt.showToast(this, "Seçtiğiniz bir takım zaten mevcut.");
                                return;
                            }
                        }
                    } else {
                        oldArrayList.add(s);
                    }
                }
                // Checks after merging and uses >, unlike the single-tap path. With a limit of 3,
                // two stored ids plus one new id make 3, which passes and is saved.
                if (oldArrayList.size() > AdvertisementManager.getInstance().getCappingLimit("feature.upcoming.android")) {
                    String message = AdvertisementManager.getInstance().get("feature.upcoming.android".concat(".message"));
                    if (message != null && !message.isEmpty()) {
                        AlertExtensionKt.showAlert(this, getResources().getString(R.string.warning)
                                , message, getResources().getString(R.string.okey), null, null, null, null, null, true);
                    }
                    return;
                }
                // Saves and clears the flag only after all the checks pass, so a rejected
                // selection leaves the stored list unchanged.
                PrefsEncrypted.putJson("keyUpcomingTeams", oldArrayList);
                PrefsEncrypted.remove("flagUpcomingTeam");
                setResult(RESULT_OK);
                finish();

            } else {

                final ArrayList<String> compList = new ArrayList<>();

                // Without the flag, the tags are built once the default push event types arrive
                // asynchronously.
                PushNotificationManager.fetchDefaultPushTags(this, new PushNotificationManager.OnDefaultPushTagsReceiveListener() {
                    @Override
                    public void onSuccess(List<PushEventType> receivedEventsList) {
                        ArrayList<PushEventType> defaultEventsList = new ArrayList<>();
                        for (PushEventType event : receivedEventsList) {
                            // Only event types marked defaultOpen produce tags for the selected
                            // teams.
                            if (event.defaultOpen) {
                                defaultEventsList.add(event);
                            }
                        }

                        ArrayList<String> unSelectedList = new ArrayList<>();
                        // Checked teams add their default-event tags to compList, and unchecked
                        // teams go to unSelectedList, which is passed to updateTags with it.
                        for (Map.Entry<Integer, Boolean> item : selections.entrySet()) {
                            Integer key = item.getKey();
                            if (item.getValue()) {
                                compList.addAll(PushNotificationManager.convertEventsToPushTags("1", teams.get(key).teamId, defaultEventsList));
                            } else {
                                unSelectedList.add(teams.get(key).teamId);
                            }
                        }
                        PushNotificationManager.updateTags(TeamSelection.this, compList, unSelectedList);
                        ActivityUtils.showToast("Bildirim eklendi.");
                        setResult(RESULT_OK);
                        finish();
                    }

                    // If the default tags cannot be fetched, nothing is updated and the screen
                    // stays open.
                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }
        }
    }
}
