/*
 * Fetches countries from the fixture service into a list and starts league selection for the
 * tapped one. fetchCountries fills the shared countries field. setCountries binds that field to
 * the list, and the tap handler indexes it by position, so rows and field stay in the same order.
 * The league screen is started for a result under LEAGUE_SELECTION_REQUEST_CODE. Only its
 * RESULT_OK makes this screen return RESULT_OK and close. The screen reuses the notification
 * screen's layouts for itself and its rows.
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
import com.weltato.sysabexGollerCepte.network.services.fixture.Country;
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the countries and opens LeagueSelection for the picked one, passing RESULT_OK back to
 * its caller when the team pick down the chain succeeds.
 */
public class CountrySelection extends BaseActivity {

    /**
     * This is set only from a valid response and stays null until then; setCountries binds nothing
     * while it is null or empty.
     */
    public List<Country> countries;

    /**
     * This tags the league screen's result, so onActivityResult ignores results of any other
     * request.
     */
    public final int LEAGUE_SELECTION_REQUEST_CODE = 200;
    public ListView lv;
    public ImageView back;
    public TextView title;

    @Override
    public void onFindViews() {
        // back and title come from the other package's R class and the list from this package's R;
        // all three ids must exist in activity_notification.
        back = findViewById(com.sysabex.gollercepte1967.R.id.back_icon);
        lv = findViewById(R.id.n_team_list);
        title = findViewById(com.sysabex.gollercepte1967.R.id.detail_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // title and back must already hold their views when these lines run, or they throw
        // NullPointerException.
        title.setText("Ülke Seçiniz");
        fetchCountries();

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
            fetchCountries();
        }
    }

    /**
     * The progress indicator opens before the request and closes in both callbacks, so it closes
     * on success, on a rejected response and on a network failure alike.
     */
    private void fetchCountries() {
        showProgress();
        ServiceGenerator.INSTANCE.createService(FixtureService.class)
                .getCountries()
                .enqueue(new Callback<BaseResponse<List<Country>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Country>>> call, Response<BaseResponse<List<Country>>> response) {
                        // All three checks must pass: HTTP success, a body, and the body's own
                        // isValid. Otherwise countries and the list keep what they had.
                        if (response.isSuccessful() && response.body() != null && response.body().isValid()) {
                            countries = response.body().getData();
                            setCountries();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Country>>> call, Throwable t) {
                        dismissProgress();
                    }
                });
    }

    /**
     * If CountryAdapter throws NullContextException, the user sees a short error toast and the
     * list gets no new adapter. The tap handler below is still set.
     */
    public void setCountries() {
        if (!Validate.isNullOrEmpty(countries)) {
            try {
                lv.setAdapter(new CountryAdapter(this, countries));
            } catch (NullContextException e) {
                Logger.INSTANCE.e(e);
                ActivityUtils.showShortToast(getResources().getString(R.string.error));
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes countries directly. This holds because the adapter was
                    // built from this same list with no extra rows.
                    Country country = countries.get(position);
                    // LeagueSelection reads the id with getInt, so the string id is parsed here.
                    Intent intent = new Intent(CountrySelection.this, LeagueSelection.class);
                    // For example, a countryId of "12" is sent as the int 12.
                    intent.putExtra("countryId", Integer.parseInt(country.countryId));
                    intent.putExtra("countryName", country.name);
                    startActivityForResult(intent, LEAGUE_SELECTION_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the league request's success ends this screen. A cancelled league pick leaves the
        // user on the country list to choose again.
        if (requestCode == LEAGUE_SELECTION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * This is an inner class, so it can reach the activity. It shows one row per country with only
     * its name, and recycles rows through a ViewHolder kept in the view's tag.
     */
    public class CountryAdapter extends AppBaseAdapter<Country> {

        public CountryAdapter(Context context, List<Country> listData) throws NullContextException {
            super(context, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated with attach set to false, because the ListView attaches the
                // returned view itself.
                vi = inflater.inflate(R.layout.notification_selection_item, parent, false);
                holder = new ViewHolder(vi);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.name.setText((listData.get(position)).name);

            return vi;
        }

        /**
         * The holder caches the name TextView, so a recycled row skips findViewById.
         */
        public class ViewHolder {
            public TextView name;

            public ViewHolder(View vi) {
                name = vi.findViewById(R.id.n_name);
            }
        }
    }
}
