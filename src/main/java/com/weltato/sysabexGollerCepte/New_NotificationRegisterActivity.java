/*
 * Lets the user choose which push-notification event types to follow for one team or match, and
 * saves the choice as push tags. onCreate reads the intent extras into the event id, the kind
 * (team or not) and any preselected codes, then fetches the event types from the server. When the
 * fetch succeeds, NotificationTypeAdapter shows the types as cards. A tap on a card adds its code
 * to or removes it from selectedEventsToRegister, the list the activity also reads. Both the OK
 * button and the save icon call registerObsalio, which turns that list into tags to add and tags
 * to remove, then closes the screen after a short delay.
 */
package com.weltato.sysabexGollerCepte;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.weltato.sysabexGollerCepte.adapter.AppBaseAdapter;
import com.weltato.sysabexGollerCepte.component.BaseActivity;
import com.weltato.sysabexGollerCepte.component.exception.NullContextException;
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView;
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView;
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushEventType;
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushNotificationService;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.utils.ExtensionKt;
import com.sysabex.widget.NestedGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class New_NotificationRegisterActivity extends BaseActivity {

    /**
     * Key under which onCreate saves an encrypted true flag each time this screen opens.
     */
    public static final String NOTIFICATION_SCREEN_FIRST_VISIT = "notificationScreenFirstVisit";
    public static int REQUEST_NOTIFICATION_REGISTER = 33;
    public Activity activity;
    public static int titleLength = 20;
    public String title;
    public NestedGridView lv;
    public String eventType;
    public long eventId;
    public boolean isWelcome;
    /**
     * Filled only by the card tap handler: a code is added when its card is turned off and removed
     * when it is turned back on.
     */
    public final ArrayList<Integer> willBeRemoved = new ArrayList<>();
    public TextView txtTitle;
    public ImageView listShadow;
    public ImageView back;
    public String from;

    public LatoBoldTextView teamTitle;
    public TextView save_notification;
    /**
     * Selected event codes. This stays null until the "events" extra or the first successful fetch
     * fills it. The adapter changes this same list in place.
     */
    public ArrayList<Integer> selectedEventsToRegister;
    /**
     * First part of every tag: 1 for a team and 2 for any other non-empty eventtype. It stays 1
     * when that extra is absent.
     */
    public int eventTypeInt = 1;
    /**
     * Stays null until a fetch returns a non-empty list; registerObsalio does nothing while it is
     * null or empty.
     */
    public List<PushEventType> pushEventsFromServer = null;
    public NotificationTypeAdapter notificationTypeAdapter;
    public LinearLayout listContainer;

    public View.OnClickListener btnClickListener = v -> registerObsalio();

    /**
     * The fetch is asynchronous and only a successful response with a non-empty list changes the
     * screen. A failure or an empty body just hides the progress indicator.
     */
    private void fetchEventTypes() {
        showProgress();
        PushNotificationService service = ServiceGenerator.INSTANCE.createService(PushNotificationService.class);
        service.getPushEventTypes().enqueue(new Callback<BaseResponse<List<PushEventType>>>() {
            @Override
            public void onResponse(final Call<BaseResponse<List<PushEventType>>> call, final Response<BaseResponse<List<PushEventType>>> response) {
                dismissProgress();
                if (response.isSuccessful() && response.body() != null && !Validate.isNullOrEmpty(response.body().getData())) {
                    listContainer.setVisibility(View.VISIBLE);
                    pushEventsFromServer = response.body().getData();
                    // Server defaults are used only when nothing was preselected. For example,
                    // with types 1, 2 and 3, defaultOpen set on 1 and 3, and no "events" extra,
                    // the selection becomes [1, 3].
                    if (selectedEventsToRegister == null) {
                        selectedEventsToRegister = new ArrayList<>();
                        for (PushEventType t : pushEventsFromServer) {
                            if (t.defaultOpen) {
                                selectedEventsToRegister.add(t.code);
                            }
                        }
                    }
                    try {
                        // The adapter gets the selection list itself rather than a copy, so taps
                        // on the cards change what registerObsalio sends.
                        notificationTypeAdapter = new NotificationTypeAdapter(
                            activity, pushEventsFromServer.toArray(new PushEventType[0]), selectedEventsToRegister);
                    } catch (NullContextException e) {
                        e.printStackTrace();
                    }
                    lv.setAdapter(notificationTypeAdapter);
                    listShadow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final Call<BaseResponse<List<PushEventType>>> call, final Throwable t) {
                dismissProgress();
            }
        });
    }

    /**
     * After 600 ms this sets RESULT_OK and then closes the screen. The isNewTeam path goes through
     * onBackPressed, which in this class also just calls finish.
     */
    private void invalidateResults() {
        new Handler().postDelayed(() -> {
            setResult(Activity.RESULT_OK);
            if (getIntent().getBooleanExtra("isNewTeam", false)) {
                onBackPressed();
            } else {
                finish();
            }
        }, 600L);
    }


    /**
     * Has three outcomes: do nothing while no types have been fetched; sync tags when at least one
     * code is selected; otherwise drop every tag for this event.
     */
    private void registerObsalio() {
        if (Validate.isNullOrEmpty(pushEventsFromServer)) {
            // We don't have event types. No need to proceed.
        } else if (selectedEventsToRegister != null && selectedEventsToRegister.size() != 0) {
            ArrayList<PushEventType> selectedEventTypesToRegister = new ArrayList<>();
            ArrayList<PushEventType> eventTypesToUnregister = new ArrayList<>();
            // Each server type goes into exactly one of the two lists. For example, with types 1,
            // 2 and 3 and selection [1, 3], types 1 and 3 are registered and type 2 is
            // unregistered, all under the same eventTypeInt and eventId.
            for (final PushEventType event : pushEventsFromServer) {
                if (selectedEventsToRegister.contains(event.code)) {
                    selectedEventTypesToRegister.add(event);
                } else {
                    eventTypesToUnregister.add(event);
                }
            }
            PushNotificationManager.updateTags(
                this,
                PushNotificationManager.convertEventsToPushTags(String.valueOf(eventTypeInt), String.valueOf(eventId), selectedEventTypesToRegister),
                PushNotificationManager.convertEventsToPushTags(String.valueOf(eventTypeInt), String.valueOf(eventId), eventTypesToUnregister)
            );
            ActivityUtils.showToast("Bildirim Eklendi.");
            invalidateResults();
        } else {
            // The key is the event's type and id; for team 42 it is "1_42_".
            PushNotificationManager.removeTag(this, eventTypeInt + "_" + eventId + "_");
            // The deletion toast is skipped in the welcome flow and when the event is the globally
            // stored team.
            if (!isWelcome) {
                if (GollerCepteBaseApp.getInstance().getGlobals().getTeamId() != eventId) {
                    ActivityUtils.showShortToast("Bildirim silindi!");
                }
            }
            invalidateResults();
        }

        // Re-enables the list that a card tap disabled. This runs after every branch, including
        // the one that does nothing.
        lv.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd__notification_detail);
        activity = this;

        // A missing extras bundle is replaced by an empty one so that each containsKey check below
        // simply fails.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // A match extra sets eventId from the match id. An "eventId" extra, which is read later,
        // overrides it.
        if (bundle.containsKey("match")) {
            DailyMatch match = (DailyMatch) bundle.getSerializable("match");
            if (match != null) {
                eventId = Long.valueOf(match.getMatchId());
            }
        }

        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
        }

        if (bundle.containsKey("eventtype")) {
            eventType = bundle.getString("eventtype");
        }

        if (bundle.containsKey("from")) {
            from = bundle.getString("from");
        }

        if (bundle.containsKey("eventId")) {
            eventId = bundle.getLong("eventId");
        }

        if (bundle.containsKey("isWelcome")) {
            isWelcome = bundle.getBoolean("isWelcome");
        }

        // The codes arrive as strings and are parsed to Integer; a non-numeric entry throws
        // NumberFormatException.
        if (bundle.containsKey("events") && bundle.getSerializable("events") != null) {
            final ArrayList<String> ids = bundle.getStringArrayList("events");
            selectedEventsToRegister = new ArrayList<>();
            for (String s : ids) {
                selectedEventsToRegister.add(Integer.valueOf(s));
            }
        }

        if (bundle.containsKey("comesFrom")) {
            logEvent(bundle.getString("comesFrom") + "/Bildirim Ayarları");
        }

        // An eventtype of "team", in any letter case, gives 1; any other non-empty value gives 2.
        if (!Validate.isNullOrEmpty(eventType)) {
            if (eventType.equalsIgnoreCase("team")) {
                eventTypeInt = Integer.parseInt("1");
            } else {
                eventTypeInt = Integer.parseInt("2");
            }
        }
        // When opened from a push, the globally stored team id replaces whatever eventId the
        // extras supplied.
        if ("push".equalsIgnoreCase(from)) {
            eventId = GollerCepteBaseApp.getInstance().getGlobals().getTeamId();
        }
        String s = title.toUpperCase() + " BİLDİRİM AYARLARI";
        teamTitle.setText(s);
        txtTitle.setText("BİLDİRİM AYARLARI");
        back.setVisibility(View.VISIBLE);
        save_notification.setVisibility(View.VISIBLE);
        back.setOnClickListener((v) -> onBackPressed());
        save_notification.setOnClickListener((v) -> {
            registerObsalio();
        });
        // Pressing save before this fetch completes hits the empty-types branch of
        // registerObsalio, so nothing is sent.
        fetchEventTypes();
        ExtensionKt.saveEncrypted(Boolean.TRUE, NOTIFICATION_SCREEN_FIRST_VISIT);
    }

    @Override
    public void onFailCreate(final boolean reconnect) {
        if (reconnect) {
            fetchEventTypes();
        }
    }

    /**
     * The list it is handed is the activity's selectedEventsToRegister itself, so a tap changes
     * what registerObsalio later sends.
     */
    public class NotificationTypeAdapter extends AppBaseAdapter<PushEventType> {
        public Context context;
        public PushEventType[] data;
        /**
         * This is the activity's selectedEventsToRegister instance, and changes made here are what
         * gets saved.
         */
        public ArrayList<Integer> eventsToRegister;

        public NotificationTypeAdapter(Context outerContext, PushEventType[] pushEvents, ArrayList<Integer> eventsToRegister) throws NullContextException {
            super(outerContext, pushEvents);
            context = outerContext;
            data = pushEvents;
            this.eventsToRegister = eventsToRegister;
        }
        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public PushEventType getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its event code.
            return getItem(position).code;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // These two colors are compared later against the row's current text color to tell a
            // selected card from an unselected one.
            final int greyColor = Color.parseColor("#696969");
            final int whiteColor = ContextCompat.getColor(context, android.R.color.white);
            ViewHolder holder;

            if (convertView == null) { // if it's not recycled, initialize some attributes
                convertView = LayoutInflater.from(context).inflate(R.layout.nd_notification_settings_item, null);

                // Initialize ViewHolder
                holder = new ViewHolder(convertView);

                // Save the holder instance to the tag of the view
                convertView.setTag(holder);
            } else {
                // Get the holder instance by retrieving it from the tag of the recycled view
                holder = (ViewHolder) convertView.getTag();
            }

            final PushEventType event = getItem(position);
            if (!Validate.isNullOrEmpty(event.iconURL)) {
                GollerCepteBaseApp.getInstance().getPicasso()
                    .load(event.iconURL)
                    .into(holder.icon);
            }
            holder.text.setText(event.description);

            // A selected code gets a theme-colored card, white text and a white-tinted icon. An
            // unselected one gets a white card, grey text and no tint. Because recycled rows carry
            // old colors, both branches set all three.
            if (eventsToRegister.contains(event.code)) {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.team_theme_main_color));
                holder.text.setTextColor(Color.WHITE);
                holder.icon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            }
            else {
                holder.card.setCardBackgroundColor(Color.WHITE);
                holder.text.setTextColor(Color.parseColor("#696969"));
                holder.icon.setColorFilter(null);
            }

            // Taps do nothing on default-open types when the screen is for the stored team, which
            // needs eventType exactly "team" and eventId equal to the global team id. Those types
            // cannot be switched off here.
            holder.card.setOnClickListener(v -> {
                // Disable Default push event removal
                if (!("team".equals(eventType)
                    && eventId == GollerCepteBaseApp.getInstance().getGlobals().getTeamId()
                    && event.defaultOpen)) {

                    // The tap reads the row's state from its text color. A grey, unselected row
                    // becomes selected and a white, selected row becomes unselected. Any other
                    // combination leaves the selection unchanged.
                    final int color = holder.text.getCurrentTextColor();

                    if (color == greyColor && !eventsToRegister.contains(event.code)) {
                        eventsToRegister.add(event.code);
                        willBeRemoved.remove(Integer.valueOf(event.code));
                        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.team_theme_main_color));
                        holder.text.setTextColor(whiteColor);
                    } else if (color == whiteColor && eventsToRegister.contains(event.code)) {
                        eventsToRegister.remove(Integer.valueOf(event.code));
                        willBeRemoved.add(event.code);
                        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                        holder.text.setTextColor(greyColor);
                    }
                    // The full redraw repaints every row from the list, which also applies the
                    // icon tint that the branches above leave untouched.
                    notificationTypeAdapter.notifyDataSetChanged();
                    // The list stays disabled after a change until registerObsalio enables it
                    // again.
                    lv.setEnabled(false);
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public LatoRegularTextView text;
            public ImageView icon;
            public CardView card;

            /**
             * The child views are looked up once per inflated row and reused through the view's
             * tag.
             */
            public ViewHolder(View v) {
                this.text = v.findViewById(R.id.ns_name);
                this.icon = v.findViewById(R.id.ns_icon);
                this.card = v.findViewById(com.sysabex.gollercepte1967.R.id.settings_card);
            }
        }
    }

    @Override
    public void onFindViews() {
        // Binds the views that onCreate writes to, so it must have run before onCreate sets the
        // titles and listeners. Both the OK button and save_notification lead to registerObsalio.
        lv = findViewById(com.sysabex.gollercepte1967.R.id.ns_list);
        Button btn = findViewById(R.id.ns_btn_ok);
        save_notification = findViewById(com.sysabex.gollercepte1967.R.id.save_notification);
        teamTitle = findViewById(com.sysabex.gollercepte1967.R.id.notification_title);
        txtTitle = findViewById(com.sysabex.gollercepte1967.R.id.detail_title);
        listShadow = findViewById(com.sysabex.gollercepte1967.R.id.footer_shadow);
        back = findViewById(com.sysabex.gollercepte1967.R.id.back_icon);
        btn.setOnClickListener(btnClickListener);
        listContainer = findViewById(R.id.notif_cont);
    }

}
