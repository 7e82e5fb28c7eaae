/*
 * Lists the tournaments of one country and hands the chosen one on to team selection. onCreate
 * reads the country from the intent extras and starts an asynchronous fetch. A valid response is
 * stored in the tournament field and bound to the list through TournamentAdapter. Tapping a row
 * starts TeamSelection for a result. A RESULT_OK coming back is forwarded to this screen's caller
 * before this screen closes, so one success closes both screens.
 */
package com.weltato.sysabexGollerCepte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter;
import com.weltato.sysabexGollerCepte.component.BaseActivity;
import com.weltato.sysabexGollerCepte.component.exception.NullContextException;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService;
import com.weltato.sysabexGollerCepte.network.services.fixture.tournamentsreponse.Tournament;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueSelection extends BaseActivity {

    /**
     * Last fetched tournaments; null until a valid response arrives. The row click handler indexes
     * into it by list position.
     */
    public List<Tournament> tournament;

    /**
     * Request code that onActivityResult matches against TeamSelection's result.
     */
    public final int TEAM_SELECTION_REQUEST_CODE = 200;
    public ListView lv;
    public ImageView back;
    public TextView title;

    /**
     * countryId and countryName come from the extras; tournamentId and tournamentName are
     * overwritten on each row tap and then sent on.
     */
    public int countryId;
    public int tournamentId;
    public String countryName;
    public String tournamentName;

    @Override
    public void onFindViews() {
        // The back icon and title come from a different R class than the list. onCreate uses back
        // and title right after setContentView, so these lookups must have run by then.
        back = findViewById(com.sysabex.gollercepte1967.R.id.back_icon);
        lv = findViewById(R.id.n_team_list);
        title = findViewById(com.sysabex.gollercepte1967.R.id.detail_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // getInt yields 0 when the key is missing, so a bundle without countryId still
            // fetches, for country 0. With no extras at all, nothing is fetched and the title
            // keeps its layout text.
            countryId = extra.getInt("countryId");
            countryName = extra.getString("countryName");
            title.setText(getString(R.string.pick_tournament));
            fetchTournaments();
        }

        // The back button is wired up whether or not any extras arrived.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onFailCreate(boolean showRetry) {
        if (showRetry) {
            // A retry repeats the fetch with the same countryId.
            fetchTournaments();
        }
    }

    private void fetchTournaments() {
        // Both callbacks dismiss the progress, so every request that shows it also ends it.
        showProgress();
        ServiceGenerator.INSTANCE.createService(FixtureService.class)
                .getTournaments(String.valueOf(countryId))
                .enqueue(new Callback<BaseResponse<List<Tournament>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Tournament>>> call, Response<BaseResponse<List<Tournament>>> response) {
                        // An unsuccessful, empty or invalid response leaves the previous list in
                        // place and shows no message.
                        if (response.isSuccessful() && response.body() != null && response.body().isValid()) {
                            tournament = response.body().getData();
                            setTournaments();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Tournament>>> call, Throwable t) {
                        dismissProgress();
                    }
                });
    }

    public void setTournaments() {

        // With a null or empty list, no adapter and no click listener are set.
        if (!Validate.isNullOrEmpty(tournament)) {

            try {
                lv.setAdapter(new TournamentAdapter(this, tournament));
            } catch (NullContextException e) {
                Logger.INSTANCE.e(e);
                ActivityUtils.showShortToast(getResources().getString(R.string.error));
            }

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tournamentName = tournament.get(position).getName();
                        // The tapped row's id is converted with Integer.valueOf and sent together
                        // with its name and the current countryId.
                        tournamentId = Integer.valueOf(tournament.get(position).getTournamentId());
                        Intent intent = new Intent(LeagueSelection.this,TeamSelection.class);
                        intent.putExtra("tournamentName",tournamentName);
                        intent.putExtra("tournamentId",tournamentId);
                        intent.putExtra("countryId",countryId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, TEAM_SELECTION_REQUEST_CODE);
                    }
                });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only team selection's result is handled; any other request code is ignored.
        if (requestCode == TEAM_SELECTION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Any result other than RESULT_OK, such as a cancel, keeps this list open so
                // another tournament can be picked.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Inner adapter for the tournament rows; inflater and listData come from AppBaseAdapter.
     */
    public class TournamentAdapter extends AppBaseAdapter<Tournament> {

        public TournamentAdapter(Context context, List<Tournament> listData) throws NullContextException {
            super(context, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A row is inflated and its ViewHolder stored in the tag only when convertView is
            // null. A recycled row takes its holder back from the tag, so only the text changes
            // per position.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.notification_selection_item, parent, false);
                holder = new ViewHolder(vi);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.name.setText((listData.get(position)).getName());

            return vi;
        }

        public class ViewHolder {
            /**
             * Kept in the holder so findViewById runs once per inflated row rather than once per
             * bind.
             */
            public TextView name;

            public ViewHolder(View vi) {
                name = vi.findViewById(R.id.n_name);
            }
        }
    }
}
