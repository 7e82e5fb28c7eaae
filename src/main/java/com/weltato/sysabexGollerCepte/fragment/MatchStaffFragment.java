/*
 * Shows the starting line-ups of one match in a list inside a zoomable frame, with pull to
 * refresh. The match id and team names arrive as arguments from getInstance. They are read in
 * onActivityCreated, after onCreateView has found the views, and are passed to the adapter. Each
 * onResume resets the zoom and fetches the line-up through FixtureService. Loading is shown either
 * by the swipe spinner or by a shared APITaskManager progress keyed by fetchFirstElevenMerger, and
 * showProgresses and dismissProgresses decide which. The zoom level switches pull to refresh and
 * panning on and off.
 */
package com.weltato.sysabexGollerCepte.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.adapter.MatchStaffRVAdapter;
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService;
import com.weltato.sysabexGollerCepte.network.services.fixture.firstelevenresponse.FirstEleven;
import com.weltato.sysabexGollerCepte.service.task.APITaskManager;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.sysabex.gollercepte.view.activities.MatchDetailActivity;
import com.sysabex.gollercepte.view.fragments.BaseDetailFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchStaffFragment extends BaseDetailFragment implements FragmentVisibilityListener {

    public static final String MATCH_ID = "matchId";
    public static final String HOME_TEAM_NAME = "homeTeamName";
    public static final String AWAY_TEAM_NAME = "awayTeamName";
    public static final String HOME_TEAM_ID = "homeTeamId";
    public static final String AWAY_TEAM_ID = "awayTeamId";
    /**
     * Key under which this fragment's loading indicator is registered in APITaskManager and later
     * removed; adding and removing must use the same string.
     */
    public static final String fetchFirstElevenMerger = "fetchFirstElevenProgressMerger";

    public String matchId;

    public RecyclerView mRecyclerView;
    public MatchStaffRVAdapter mAdapter;
    public SwipeRefreshLayout swipeLayout;
    /**
     * The service is built once per fragment instance, when the fragment is constructed, and every
     * fetch reuses it.
     */
    public FixtureService fixtureService = ServiceGenerator.INSTANCE.createService(FixtureService.class);
    public GestureFrameLayout gestureFrameLayout;
    public MatchDetailActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a MatchDetailActivity; any other
        // host throws ClassCastException here. showProgresses later hands this stored activity to
        // APITaskManager.
        this.activity = (MatchDetailActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no adapter is set up and matchId stays null.
        if (bundle != null) {
            matchId = bundle.getString(MATCH_ID);
            final String homeTeamName = bundle.getString(HOME_TEAM_NAME);
            final String awayTeamName = bundle.getString(AWAY_TEAM_NAME);
            setRecycler(homeTeamName, awayTeamName);
        }

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores refresh gestures that arrive after the fragment has left its activity,
                // when there is no host to show progress in.
                if(isAdded()) {
                    // Setting refreshing before the fetch makes showProgresses see the swipe
                    // spinner and skip the shared progress, so only one indicator shows.
                    swipeLayout.setRefreshing(true);
                    Logger.INSTANCE.status(getClass().getSimpleName() + " reloaded");
                    fetchFirstEleven(matchId);
                }
            }
        });
    }

    /**
     * Packs all five values into the argument bundle so they survive recreation of the fragment;
     * this class reads back only the match id and the team names.
     */
    public static MatchStaffFragment getInstance(String matchId, String homeTeamName, String awayTeamName, String homeTeamId, String awayTeamId) {
        MatchStaffFragment matchStaffFragment = new MatchStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MATCH_ID, matchId);
        bundle.putString(HOME_TEAM_NAME, homeTeamName);
        bundle.putString(AWAY_TEAM_NAME, awayTeamName);
        bundle.putString(HOME_TEAM_ID, homeTeamId);
        bundle.putString(AWAY_TEAM_ID, awayTeamId);
        matchStaffFragment.setArguments(bundle);
        return matchStaffFragment;
    }

    /**
     * Runs from onActivityCreated, after onCreateView has assigned mRecyclerView.
     */
    private void setRecycler(final String homeTeamName, final String awayTeamName) {
        mAdapter = new MatchStaffRVAdapter(getActivity(), homeTeamName, awayTeamName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Both callbacks call dismissProgresses, so the indicator started by showProgresses is cleared
     * on success and on failure. Only a successful response with a body updates the list, and the
     * isAdded check skips the adapter once the fragment has left its activity.
     */
    private void fetchFirstEleven(String matchId) {
        showProgresses();

        Call<FirstEleven> call = fixtureService.getFirstEleven(matchId);
        call.enqueue(new Callback<FirstEleven>() {
            @Override
            public void onResponse(Call<FirstEleven> call, Response<FirstEleven> response) {
                dismissProgresses();
                if (response.isSuccessful() && response.body() != null) {
                    if(isAdded()){
                        mAdapter.setLineupList(response.body());
                    }
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FirstEleven> call, Throwable t) {
                dismissProgresses();
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_match_staff, container, false);
        mRecyclerView = v.findViewById(R.id.rv_staff);

        // Zoom goes up to 2x by pinch or double tap with no overzoom, and panning starts off; the
        // state listener turns panning on only while zoomed.
        gestureFrameLayout = v.findViewById(com.sysabex.gollercepte1967.R.id.gesture_view);
        final GestureControllerForPager controller = gestureFrameLayout.getController();
        controller.getSettings().setMaxZoom(2f)
                .setPanEnabled(false)
                .setOverzoomFactor(1f)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setFillViewport(true)
        ;

        controller.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // While zoomed in (zoom above 1), pull to refresh is disabled so that dragging the
                // enlarged line-up does not trigger a reload, and panning is enabled. At zoom 1
                // both revert.
                if (state.getZoom() > 1) {
                    swipeLayout.setEnabled(false);
                } else {
                    swipeLayout.setEnabled(true);
                }
                if (state.getZoom() <= 1) {
                    controller.getSettings().setPanEnabled(false);
                } else {
                    controller.getSettings().setPanEnabled(true);
                }
            }

            @Override
            public void onStateReset(State oldState, State newState) {
            }
        });

        gestureFrameLayout.setOnTouchListener((v1, event) -> {
            switch (event.getAction()) {
                // Lifting or cancelling the touch animates back to the default state, so zoom only
                // lasts while fingers are down; the state listener then re-enables pull to
                // refresh.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    controller.animateStateTo(new State()); // reset to initial position.
                    break;
            }

            return false; // not consumed, so the touch still reaches the view.
        });


        // swipeLayout is assigned after the gesture listeners are registered; those listeners only
        // read it when a gesture happens, which is after this method has returned.
        swipeLayout = v.findViewById(com.sysabex.gollercepte1967.R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.swipe_refresh_first_color,
                R.color.swipe_refresh_second_color,
                R.color.swipe_refresh_third_color,
                R.color.swipe_refresh_fourth_color);
        return v;
    }

    private void showProgresses() {
        // When the pull-to-refresh spinner is already running, no second progress is registered.
        if (!swipeLayout.isRefreshing()) {
            APITaskManager.getInstance().addProgress(activity, fetchFirstElevenMerger);
        }
    }

    private void dismissProgresses() {
        // The shared progress is removed in both cases, whichever indicator was shown.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        APITaskManager.getInstance().removeProgress(fetchFirstElevenMerger);
    }

    @Override
    public void onFailCreate(boolean tryAgain) {
        // A retry reloads the line-up for the same matchId; false does nothing.
        if (tryAgain) {
            fetchFirstEleven(matchId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment clears any leftover zoom and reloads the line-up, so the
        // data is refreshed whenever the screen comes back.
        if (gestureFrameLayout != null && gestureFrameLayout.getController() != null) {
            gestureFrameLayout.getController().animateStateTo(new State());
        }
        fetchFirstEleven(matchId);
    }

    @Override
    public void onFragmentVisible() {

    }
}
