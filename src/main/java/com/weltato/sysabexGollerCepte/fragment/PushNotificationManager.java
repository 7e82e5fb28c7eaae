/*
 * Keeps a device's push-notification tags in step between encrypted preferences and the Obsalio
 * user profile, and turns the server's flat tag strings into per-team, per-match and per-TV maps
 * for listeners. Tags are strings shaped "<type>_<id>_<event>" (TV tags "3_<id>"), plus the fixed
 * tags "all" and "News", which every push to the server adds back. The shared state is the full
 * tag list stored under KEY_ALL_TAGS. addTag, removeTag and updateTags read that list, change it,
 * store it and then send the whole list with Obsalio.updateUser under the id kept in preferences
 * as ObsalioUserId. The fetch methods read the remote tags through a lazily built Retrofit client
 * and report through OnRemotePushTagsReceiveListener, calling the map-based onSuccess before the
 * response-based one.
 */
package com.weltato.sysabexGollerCepte.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.obsalio.Obsalio;
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.component.CustomObsalioUser;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse;
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagService;
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushEventType;
import com.weltato.sysabexGollerCepte.network.services.pushnotification.PushNotificationService;
import com.weltato.sysabexGollerCepte.service.task.APITaskManager;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All members used in the shown code are static, so the object from getInstance carries no state
 * of its own.
 */
public class PushNotificationManager {
    public static final String TAG = "PushNotificationManager";
    /**
     * Read only once, when getRetrofit first builds the shared client.
     */
    private static final String getProfileAttributesPath = ObsalioPushTagService.BASE_URL;
    /**
     * Progress key that fetchDefaultPushTags registers with APITaskManager and removes on both
     * success and failure.
     */
    public static final String defaultPushTagMerger = "defaultPushTagProgressMerger";
    public static final String obsalioPushTagMerger = "obsalioPushTagProgressMerger";

    /**
     * Leading part of a tag that marks a team tag, as in "1_<teamId>_<event>". The parsing loops
     * and getTagsFromLocal compare the first "_"-separated part against these keys.
     */
    public static final String KEY_TEAM_TAGS = "1";
    /**
     * Leading part of a match tag, "2_<matchId>_<event>".
     */
    public static final String KEY_MATCH_TAGS = "2";
    /**
     * Leading part of a TV tag, "3_<id>". The parsers read only the id part of these tags.
     */
    public static final String KEY_TV_TAGS = "3";
    /**
     * Two roles. It is the preference key under which the full tag list is stored, and it is the
     * getTagsFromLocal type that returns that list unfiltered instead of filtering by prefix.
     */
    public static final String KEY_ALL_TAGS = "-99";
    /**
     * This static value is separate from the trialCount parameter of fetchObsalioPushTags, which
     * is what controls retries.
     */
    public static int trialCount = 5;
    /**
     * Built on first use by getRetrofit and then reused by every ObsalioPushTagService request.
     */
    public static Retrofit retrofit;
    public static PushNotificationManager manager;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static PushNotificationManager getInstance() {
        if (manager == null) {
            manager = new PushNotificationManager();
        }
        return manager;
    }


    /**
     * Rebuilds the server tag set from scratch. It keeps only event types flagged defaultOpen,
     * turns their codes into default team tags, adds "all" and "News", and sends the result. It
     * does not write the local tag list, and a failed request is ignored.
     */
    public static void resetUser(Context context) {
        ServiceGenerator.INSTANCE.createService(PushNotificationService.class).getPushEventTypes().enqueue(new Callback<BaseResponse<List<PushEventType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PushEventType>>> call, Response<BaseResponse<List<PushEventType>>> response) {
                // A failed, empty or data-less response skips the whole update, so nothing is
                // sent.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    ArrayList<String> defaultOpenedTags = new ArrayList<>();
                    for (PushEventType data :
                            response.body().getData()) {
                        if (data.defaultOpen)
                            defaultOpenedTags.add(String.valueOf(data.code));
                    }
                    // For example, codes ["1","4"] in the main app become ["1_142_1","1_142_4"].
                    // The next line then appends "all" and "News".
                    ArrayList<String> defaultPushTags = generateDefaultPushTags(defaultOpenedTags.toArray(new String[0]));
                    defaultPushTags = addDefaultTagsIfNotExist(defaultPushTags);
                    // The same update is sent three times in a row, and each call is independent.
                    // Reducing this to one call changes how many updates Obsalio receives.
                    saveToObsalioServer(context, defaultPushTags);
                    saveToObsalioServer(context, defaultPushTags);
                    saveToObsalioServer(context, defaultPushTags);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PushEventType>>> call, Throwable t) {

            }
        });
    }

    /**
     * Convenience wrapper that wraps one tag in a list and runs the list-based addTag, which
     * stores it locally and sends the full list.
     */
    public static void addTag(Context context, String tag) {
        ArrayList<String> tags = new ArrayList<>();
        tags.add(tag);
        addTag(context, tags);
    }



    /**
     * trialCount is the number of retries left after a network failure. Passing 3 allows up to
     * four requests in total. HTTP error codes are not retried; only the Retrofit onFailure path
     * recurses.
     */
    public static void fetchObsalioPushTags(Context context, OnRemotePushTagsReceiveListener callback, int trialCount) {
        String obsalioUserId = PrefsEncrypted.getString("ObsalioUserId", null);
        // This covers both a missing and an empty stored id. If ANDROID_ID is also empty, the
        // listener gets onFailure and no request is made.
        if (Validate.isNullOrEmpty(obsalioUserId)) {
            obsalioUserId = getObsalioExternalId(context);
            PrefsEncrypted.putString("ObsalioUserId", obsalioUserId);
        }

        if (Validate.isNullOrEmpty(obsalioUserId)) {
            if (callback != null) callback.onFailure(new IllegalStateException("no push user id"));
            return;
        }

        // The SDK key and user id are passed to getRegisteredPushTags for every attempt, and each
        // retry rebuilds the call the same way.
        String sdkKey = GollerCepteBaseApp.getInstance().getGlobals().getObsalioSdkKey();
        ObsalioPushTagService pushTagService = getRetrofit().create(ObsalioPushTagService.class);
        Call<ObsalioPushTagResponse> call = pushTagService.getRegisteredPushTags(obsalioUserId, sdkKey);
        call.enqueue(new Callback<ObsalioPushTagResponse>() {
            @Override
            public void onResponse(Call<ObsalioPushTagResponse> call, Response<ObsalioPushTagResponse> response) {
                // A 401 is reported as success with no tags: empty maps first, then an empty
                // response. A listener such as changeObsalioUser then goes on with an empty list
                // rather than failing.
                if (response.code() == 401) {
                    HashMap<String, ArrayList<String>> emptyTags = new HashMap<>();
                    if (callback != null) callback.onSuccess(emptyTags, emptyTags, emptyTags);
                    if (callback != null) callback.onSuccess(new ObsalioPushTagResponse());
                } else {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().profile != null) {
                            // A profile with no tag list is treated as an empty list, so the
                            // listener still gets empty maps instead of a failure.
                            List<String> allTags = response.body().profile.gcPushTags != null ? new ArrayList<>(response.body().profile.gcPushTags) : new ArrayList<>();
                            HashMap<String, ArrayList<String>> teamTags = new HashMap<>();
                            HashMap<String, ArrayList<String>> matchTags = new HashMap<>();
                            HashMap<String, ArrayList<String>> tvTags = new HashMap<>();
                            //convert tag string list to key-value pair
                            for (String tag : allTags) {
                                // Team and match tags are expected to have three parts and TV tags
                                // two. "all" and "News" split into a single part that matches no
                                // type key, so they are skipped. Example:
                                // ["1_142_4","1_142_7","2_88_1","3_12","all"] gives teams
                                // {"142":["4","7"]}, matches {"88":["1"]} and TVs {"12":[]}.
                                String[] tags = tag.split("_");
                                if (tags[0].equalsIgnoreCase(KEY_TEAM_TAGS)) {
                                    if (teamTags.get(tags[1]) == null) {
                                        ArrayList<String> eventTags = new ArrayList<>();
                                        eventTags.add(tags[2]);
                                        teamTags.put(tags[1], eventTags);
                                    } else {
                                        ArrayList<String> eventTags = teamTags.get(tags[1]);
                                        if (eventTags != null)
                                            eventTags.add(tags[2]);
                                        teamTags.put(tags[1], eventTags);
                                    }
                                }
                                if (tags[0].equalsIgnoreCase(KEY_MATCH_TAGS)) {

                                    if (matchTags.get(tags[1]) == null) {
                                        ArrayList<String> eventTags = new ArrayList<>();
                                        eventTags.add(tags[2]);
                                        matchTags.put(tags[1], eventTags);
                                    } else {
                                        ArrayList<String> eventTags = matchTags.get(tags[1]);
                                        if (eventTags != null)
                                            eventTags.add(tags[2]);
                                        matchTags.put(tags[1], eventTags);
                                    }

                                }
                                if (tags[0].equalsIgnoreCase(KEY_TV_TAGS)) {
                                    // TV tags carry no event part, so each id maps to an empty
                                    // list. A repeated TV id only replaces its empty list.
                                    tvTags.put(tags[1], new ArrayList<>());
                                }
                            }


                            // Both callbacks fire, maps first and then the raw body. This variant
                            // does not write anything to local storage.
                            if (callback != null) callback.onSuccess(teamTags, matchTags, tvTags);
                            if (callback != null) callback.onSuccess(response.body());
                        } else {
                            if (callback != null) callback.onFailure(new IllegalStateException("push tags: no profile"));
                        }
                    } else {
                        if (callback != null) callback.onFailure(new IllegalStateException("push tags: HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ObsalioPushTagResponse> call, Throwable t) {
                // Retries with the same listener, so the listener sees at most one final result
                // from the whole chain.
                if (trialCount != 0) {
                    fetchObsalioPushTags(context, callback, trialCount - 1);
                } else {
                    if (callback != null) callback.onFailure(t);
                }
            }
        });

    }


    /**
     * Every default event id yields a team tag under the fixed id "142". Outside the main app it
     * also yields one under the app's own team id. Example: ids ["1"] with team 55 in a non-main
     * app give ["1_142_1","1_55_1"]. Duplicates are not removed here.
     */
    public static ArrayList<String> generateDefaultPushTags(String[] tagIDs) {
        ArrayList<String> tags = new ArrayList<>();
        String teamId = String.valueOf(GollerCepteBaseApp.getInstance().getGlobals().getTeamId());
        for (String tagId : tagIDs) {
            tags.add(KEY_TEAM_TAGS.concat("_").concat("142").concat("_").concat(tagId));
        }
        if (!GollerCepteBaseApp.getInstance().getGlobals().isMainApp()) {
            for (String tagId : tagIDs) {
                tags.add(KEY_TEAM_TAGS.concat("_").concat(teamId).concat("_").concat(tagId));//also add tags for the app's own team id
            }
        }
        return tags;
    }

    /**
     * True when some stored tag starts with "2_<id>_" and no stored tag equals "2_<id>_30". Both
     * checks go through checkIfTagRegistered, so an empty local list makes the first part true and
     * the second part false, which gives false overall.
     */
    public static boolean isMatchNotificationOpen(String id) {
        return checkIfTagRegistered(KEY_MATCH_TAGS.concat("_").concat(id).concat("_"))
                && !checkIfTagRegistered(KEY_MATCH_TAGS.concat("_").concat(id).concat("_").concat("30"));
    }

    /**
     * Builds one tag per event code. Example: prefix "2", id "88" and codes 1 and 5 give
     * ["2_88_1","2_88_5"]. An empty event list gives an empty result.
     */
    public static ArrayList<String> convertEventsToPushTags(String tagPrefix, String id, List<PushEventType> events) {
        ArrayList<String> tags = new ArrayList<>();
        String finalID = tagPrefix.concat("_").concat(id).concat("_");
        for (PushEventType item : events) {
            tags.add(finalID.concat(String.valueOf(item.code)));
        }
        return tags;
    }

    /**
     * When no tags are stored locally, getTagsFromLocal returns an empty list, so the first
     * condition holds and every key counts as registered. Otherwise a key ending in "_" matches by
     * prefix and any other key must match exactly.
     */
    public static boolean checkIfTagRegistered(String tag) {
        if (Validate.isNullOrEmpty(getTagsFromLocal(KEY_ALL_TAGS)) && !getTagsFromLocal(KEY_ALL_TAGS).contains(tag))
            return true;
        for (String item : getTagsFromLocal(KEY_ALL_TAGS)) {
            if (tagMatches(item, tag)) return true;
        }
        return false;
    }

    /**
     * Same empty-list rule as checkIfTagRegistered, but each stored tag must equal the key,
     * ignoring case, with no prefix matching.
     */
    public static boolean checkIfTagEqualsRegistered(String tag) {
        if (Validate.isNullOrEmpty(getTagsFromLocal(KEY_ALL_TAGS)) && !getTagsFromLocal(KEY_ALL_TAGS).contains(tag))
            return true;
        for (String item : getTagsFromLocal(KEY_ALL_TAGS)) {
            if (item.equalsIgnoreCase(tag)) return true;
        }
        return false;
    }


    /**
     * Changes the list that is passed in and returns that same list. Callers' lists therefore gain
     * "all" and "News" in place, and neither is added twice.
     */
    public static ArrayList<String> addDefaultTagsIfNotExist(ArrayList<String> tags) {
        ArrayList<String> defaultTags = new ArrayList<>();
        defaultTags.add("all");
        defaultTags.add("News");

        for (String defaultTag :
                defaultTags) {
            if (!tags.contains(defaultTag)) tags.add(defaultTag);
        }
        return tags;
    }


    /**
     * Resolves the user id from preferences, or from ANDROID_ID on first use, before sending.
     */
    public static void saveToObsalioServer(Context context, ArrayList<String> tags) {
        saveToObsalioServer(getObsalioExternalId(context), tags);
    }

    /**
     * After this, the next getObsalioExternalId call reads ANDROID_ID again and stores it.
     */
    public static void removeObsalioExternalId() {
        PrefsEncrypted.remove("ObsalioUserId");
    }

    @SuppressLint("HardwareIds")
    public static String getObsalioExternalId(Context context) {
        String content;
        // The device ANDROID_ID is used as the id only when no id is stored yet. After the first
        // call it is not read again until removeObsalioExternalId clears it.
        if (PrefsEncrypted.getString("ObsalioUserId", null) == null) {
            content = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            PrefsEncrypted.putString("ObsalioUserId", content);
        } else {
            content = PrefsEncrypted.getString("ObsalioUserId", "");
        }
        return content;
    }

    /**
     * Null or empty ids are ignored, so the previously stored id stays in effect.
     */
    public static void setObsalioExternalId(String obsalioUserId) {
        if (Validate.isNullOrEmpty(obsalioUserId)) return;
        PrefsEncrypted.putString("ObsalioUserId", obsalioUserId);
    }

    /**
     * Sends the complete tag list as the user's gcPushTags. The server receives whatever list is
     * passed, so callers must pass the full set and not only the changes.
     */
    public static void saveToObsalioServer(String extId, ArrayList<String> tags) {
        tags = addDefaultTagsIfNotExist(tags);
        CustomObsalioUser user = new CustomObsalioUser();
        user.setGcPushTags(tags);
        user.setUserId(extId);
        Obsalio.updateUser(user);
    }

    /**
     * Stores the list as JSON under the type key. Only the KEY_ALL_TAGS list gets "all" and "News"
     * added first; per-type lists are stored as given.
     */
    public static void saveTagsToLocal(ArrayList<String> list, String type) {
        if (type.equalsIgnoreCase(KEY_ALL_TAGS)) {
            list = addDefaultTagsIfNotExist(list);
        }
        PrefsEncrypted.putJson(type, list);
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // The client is built once, with the getProfileAttributes URL as base. Every
            // ObsalioPushTagService call resolves against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getProfileAttributesPath)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }


    /**
     * Always reads the full list stored under KEY_ALL_TAGS, whatever type is asked for, and then
     * filters by "<type>_" prefix. Example: stored ["1_142_4","2_88_1","all"] with type "2" gives
     * ["2_88_1"]. With nothing stored, the result is an empty list rather than null.
     */
    public static ArrayList<String> getTagsFromLocal(String type) {
        ArrayList<String> emptyTags = new ArrayList<>();
        ArrayList<String> localtags = (ArrayList<String>) PrefsEncrypted.getJson(KEY_ALL_TAGS, null, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (Validate.isNullOrEmpty(localtags)) return emptyTags;
        if (type.equalsIgnoreCase(KEY_ALL_TAGS)) return localtags;
        for (String tag : localtags) {
            if (tag.startsWith(type.concat("_")))
                emptyTags.add(tag);
        }
        return emptyTags;
    }

    /**
     * Whether a stored tag ("<type>_<id>_<event>", "3_<id>", "all") is the one a key names: a key
     * ending in "_" ("1_142_") names every tag that starts with it, any other key only itself.
     */
    private static boolean tagMatches(String storedTag, String key) {
        return key.endsWith("_") ? storedTag.startsWith(key) : storedTag.equals(key);
    }

    /**
     * Fires the request without a listener; the only effect is the local save done on a successful
     * response.
     */
    public static void fetchAndSaveObsalioPushTags(Context context) {
        fetchAndSaveObsalioPushTags(context, null);
    }

    /**
     * Same request as fetchObsalioPushTags, but a successful response with a profile is also saved
     * locally through saveRawObsalioPushTags before the listener runs.
     */
    public static void fetchAndSaveObsalioPushTags(Context context, OnRemotePushTagsReceiveListener callback) {
        String obsalioUserId = PrefsEncrypted.getString("ObsalioUserId", null);
        if (Validate.isNullOrEmpty(obsalioUserId)) {
            obsalioUserId = getObsalioExternalId(context);
            PrefsEncrypted.putString("ObsalioUserId", obsalioUserId);
        }

        if (Validate.isNullOrEmpty(obsalioUserId)) {
            if (callback != null) callback.onFailure(new IllegalStateException("no push user id"));
            return;
        }

        String sdkKey = GollerCepteBaseApp.getInstance().getGlobals().getObsalioSdkKey();
        ObsalioPushTagService pushTagService = getRetrofit().create(ObsalioPushTagService.class);
        Call<ObsalioPushTagResponse> call = pushTagService.getRegisteredPushTags(obsalioUserId, sdkKey);
        call.enqueue(new Callback<ObsalioPushTagResponse>() {
            @Override
            public void onResponse(Call<ObsalioPushTagResponse> call, Response<ObsalioPushTagResponse> response) {
                // A 401 reports empty results and leaves the locally stored tags untouched.
                if (response.code() == 401) {
                    HashMap<String, ArrayList<String>> emptyTags = new HashMap<>();
                    if (callback != null) callback.onSuccess(emptyTags, emptyTags, emptyTags);
                    if (callback != null) callback.onSuccess(new ObsalioPushTagResponse());
                } else {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().profile != null) {
                            // Saved before parsing, so the local list is replaced even when no
                            // listener is set. An empty or missing tag list is skipped by
                            // saveRawObsalioPushTags, which keeps the old local tags.
                            saveRawObsalioPushTags(response.body().profile.gcPushTags);
                            List<String> allTags = response.body().profile.gcPushTags != null ? new ArrayList<>(response.body().profile.gcPushTags) : new ArrayList<>();
                            HashMap<String, ArrayList<String>> teamTags = new HashMap<>();
                            HashMap<String, ArrayList<String>> matchTags = new HashMap<>();
                            HashMap<String, ArrayList<String>> tvTags = new HashMap<>();
                            //convert tag string list to key-value pair
                            for (String tag : allTags) {
                                String[] tags = tag.split("_");
                                if (tags[0].equalsIgnoreCase(KEY_TEAM_TAGS)) {
                                    if (teamTags.get(tags[1]) == null) {
                                        ArrayList<String> eventTags = new ArrayList<>();
                                        eventTags.add(tags[2]);
                                        teamTags.put(tags[1], eventTags);
                                    } else {
                                        ArrayList<String> eventTags = teamTags.get(tags[1]);
                                        if (eventTags != null)
                                            eventTags.add(tags[2]);
                                        teamTags.put(tags[1], eventTags);
                                    }
                                }
                                if (tags[0].equalsIgnoreCase(KEY_MATCH_TAGS)) {
                                    try {
                                        // Match tags whose event part is "30" are left out of the
                                        // match map here. They are still part of the raw list
                                        // saved above, which isMatchNotificationOpen relies on.
                                        if (tags[2].equalsIgnoreCase("30")) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        // A two-part match tag throws when its event part is read.
                                        // The exception is only printed, and the tag then goes on
                                        // to the map code below.
                                        e.printStackTrace();
                                    }

                                    if (matchTags.get(tags[1]) == null) {
                                        ArrayList<String> eventTags = new ArrayList<>();
                                        eventTags.add(tags[2]);
                                        matchTags.put(tags[1], eventTags);
                                    } else {
                                        ArrayList<String> eventTags = matchTags.get(tags[1]);
                                        if (eventTags != null)
                                            eventTags.add(tags[2]);
                                        matchTags.put(tags[1], eventTags);
                                    }

                                }
                                if (tags[0].equalsIgnoreCase(KEY_TV_TAGS)) {
                                    tvTags.put(tags[1], new ArrayList<>());
                                }
                            }


                            if (callback != null) callback.onSuccess(teamTags, matchTags, tvTags);
                            if (callback != null) callback.onSuccess(response.body());
                        } else {
                            if (callback != null) callback.onFailure(new IllegalStateException("push tags: no profile"));
                        }
                    } else {
                        if (callback != null) callback.onFailure(new IllegalStateException("push tags: HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ObsalioPushTagResponse> call, Throwable t) {
                // Unlike fetchObsalioPushTags, this variant makes a single attempt and does not
                // retry.
                if (callback != null) callback.onFailure(t);
            }
        });

    }

    /**
     * Overwrites the local full list with the server's tags, then stores the distinct team, match
     * and TV ids under the keys "1", "2" and "3". getTagsFromLocal reads only the full list, not
     * these per-type id lists.
     */
    public static void saveRawObsalioPushTags(List<String> allTags) {
        if (Validate.isNullOrEmpty(allTags)) return;
        PrefsEncrypted.putJson(KEY_ALL_TAGS, allTags);
        HashMap<String, ArrayList<String>> teamTags = new HashMap<>();
        HashMap<String, ArrayList<String>> matchTags = new HashMap<>();
        HashMap<String, ArrayList<String>> tvTags = new HashMap<>();
        //convert tag string list to key-value pair
        for (String tag : allTags) {
            String[] tags = tag.split("_");
            if (tags[0].equalsIgnoreCase(KEY_TEAM_TAGS)) {
                if (teamTags.get(tags[1]) == null) {
                    ArrayList<String> eventTags = new ArrayList<>();
                    eventTags.add(tags[2]);
                    teamTags.put(tags[1], eventTags);
                } else {
                    ArrayList<String> eventTags = teamTags.get(tags[1]);
                    eventTags.add(tags[2]);
                    teamTags.put(tags[1], eventTags);
                }
            }
            if (tags[0].equalsIgnoreCase(KEY_MATCH_TAGS)) {

                if (matchTags.get(tags[1]) == null) {
                    ArrayList<String> eventTags = new ArrayList<>();
                    eventTags.add(tags[2]);
                    matchTags.put(tags[1], eventTags);
                } else {
                    ArrayList<String> eventTags = matchTags.get(tags[1]);
                    eventTags.add(tags[2]);
                    matchTags.put(tags[1], eventTags);
                }

            }
            if (tags[0].equalsIgnoreCase(KEY_TV_TAGS)) {
                tvTags.put(tags[1], new ArrayList<>());
            }
        }
        // Only the map keys, meaning the ids, are stored. The event parts collected in the lists
        // are not saved.
        saveTagsToLocal(new ArrayList<>(teamTags.keySet()), KEY_TEAM_TAGS);
        saveTagsToLocal(new ArrayList<>(matchTags.keySet()), KEY_MATCH_TAGS);
        saveTagsToLocal(new ArrayList<>(tvTags.keySet()), KEY_TV_TAGS);
    }


    /**
     * Stores the new id first, so both the fetch and the later save use it. With shouldMerge, the
     * local list is replaced by the remote tags and sent. Without it, the remote tags are added to
     * the existing local list. A 401 yields an empty response, so the merge case ends with only
     * "all" and "News".
     */
    public static void changeObsalioUser(Context context, String newUserID, boolean shouldMerge, ObsalioUserChangeListener callback) {
        setObsalioExternalId(newUserID);
        fetchObsalioPushTags(context, new OnRemotePushTagsReceiveListener() {
            @Override
            public void onSuccess(ObsalioPushTagResponse profile) {
                ArrayList<String> allTags = new ArrayList<>();
                if (shouldMerge) {
                    // A null profile or an empty tag list leaves allTags empty instead of failing.
                    if (profile.profile != null && !Validate.isNullOrEmpty(profile.profile.gcPushTags))
                        allTags = new ArrayList<>(profile.profile.gcPushTags);
                    saveTagsToLocal(allTags, KEY_ALL_TAGS);
                    saveToObsalioServer(context, allTags);
                } else {
                    if (profile.profile != null && !Validate.isNullOrEmpty(profile.profile.gcPushTags))
                        allTags = new ArrayList<>(profile.profile.gcPushTags);
                    addTag(context, allTags);
                }
                // Reports true once the tags have been handed to Obsalio.updateUser. The map-based
                // onSuccess below does nothing for this flow.
                if (callback != null) callback.onObsalioUserChanged(true);

            }

            @Override
            public void onSuccess(HashMap<String, ArrayList<String>> teamTags, HashMap<String, ArrayList<String>> matchTags, HashMap<String, ArrayList<String>> tvTags) {
            }

            @Override
            public void onFailure(Throwable error) {
                // Called only after all retries have failed with network errors.
                if (callback != null) callback.onObsalioUserChanged(false);
            }
        }, 3);
    }

    /**
     * Reads the old user's tags through the id-taking fetch and then copies them onto the new
     * user. That fetch turns non-401 HTTP errors into an empty success, so the migration still
     * reports true and adds no tags.
     */
    public static void migrateUser(Context context, String oldUserID, String newUserId, ObsalioUserChangeListener callback) {
        fetchObsalioPushTags(context, oldUserID, new OnRemotePushTagsReceiveListener() {
            @Override
            public void onSuccess(ObsalioPushTagResponse profile) {
                ArrayList<String> allTags = new ArrayList<>();
                if (profile.profile != null && !Validate.isNullOrEmpty(profile.profile.gcPushTags))
                    allTags = new ArrayList<>(profile.profile.gcPushTags);

                // The new id is stored only after the old user's tags are fetched. addTag then
                // writes those tags to the server under the new id, because saveToObsalioServer
                // reads the id from preferences.
                setObsalioExternalId(newUserId);
                addTag(context, allTags);
                if (callback != null) callback.onObsalioUserChanged(true);

            }

            @Override
            public void onSuccess(HashMap<String, ArrayList<String>> teamTags, HashMap<String, ArrayList<String>> matchTags, HashMap<String, ArrayList<String>> tvTags) {
            }

            @Override
            public void onFailure(Throwable error) {
                if (callback != null) callback.onObsalioUserChanged(false);
            }
        }, 3);
    }


    /**
     * Fetches the tags of a given id without touching the stored id. Any non-success HTTP status
     * is reported as onSuccess with an empty response, and the map-based onSuccess fires only on a
     * 401. Network failures are retried trialCount more times.
     */
    public static void fetchObsalioPushTags(Context context, String extId, OnRemotePushTagsReceiveListener callback, int trialCount) {

        String sdkKey = GollerCepteBaseApp.getInstance().getGlobals().getObsalioSdkKey();
        ObsalioPushTagService pushTagService = getRetrofit().create(ObsalioPushTagService.class);
        Call<ObsalioPushTagResponse> call = pushTagService.getRegisteredPushTags(extId, sdkKey);
        call.enqueue(new Callback<ObsalioPushTagResponse>() {
            @Override
            public void onResponse(Call<ObsalioPushTagResponse> call, Response<ObsalioPushTagResponse> response) {
                if (response.code() == 401) {
                    HashMap<String, ArrayList<String>> emptyTags = new HashMap<>();
                    if (callback != null) callback.onSuccess(emptyTags, emptyTags, emptyTags);
                    if (callback != null) callback.onSuccess(new ObsalioPushTagResponse());
                } else {
                    if (response.isSuccessful() && response.body() != null) {
                        if (callback != null) callback.onSuccess(response.body());
                    } else {
                        if (callback != null) callback.onSuccess(new ObsalioPushTagResponse());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObsalioPushTagResponse> call, Throwable t) {
                if (trialCount != 0) {
                    fetchObsalioPushTags(context, extId, callback, trialCount - 1);
                } else {
                    if (callback != null) callback.onFailure(t);
                }
            }
        });

    }


    /**
     * Wraps one key in a list. A key ending in "_" still removes every stored tag that starts with
     * it.
     */
    public static void removeTag(Context context, String tag) {
        ArrayList<String> tags = new ArrayList<>();
        tags.add(tag);
        removeTag(context, tags);
    }

    /**
     * Removes from the local full list every stored tag that any given key names. If nothing is
     * stored locally, it returns early, with no local write and no server update.
     */
    public static void removeTag(Context context, ArrayList<String> tags) {
        ArrayList<String> localTags = getTagsFromLocal(KEY_ALL_TAGS);


        if (Validate.isNullOrEmpty(localTags)) return;
        ArrayList<String> suitableIncomeTags = new ArrayList<>();
        for (String incomeTag :
                tags) {
            for (String localTag :
                    localTags) {
                // A key ending in "_" ("1_5_") removes every event tag of that team or match.
                if (tagMatches(localTag, incomeTag))
                    suitableIncomeTags.add(localTag);
            }
        }

        localTags.removeAll(suitableIncomeTags);

        // The shrunk list is stored locally and then sent to the server. saveToObsalioServer adds
        // "all" and "News" back into this same list.
        saveTagsToLocal(localTags, KEY_ALL_TAGS);
        saveToObsalioServer(context, localTags);

    }

    /**
     * Appends incoming tags that are not already stored, then stores the list and sends it in
     * full. Example: stored ["1_142_5","all","News"] plus ["2_77_1"] becomes
     * ["1_142_5","all","News","2_77_1"]. Duplicates within the incoming list itself are both
     * added.
     */
    public static void addTag(Context context, ArrayList<String> tags) {
        ArrayList<String> localTags = getTagsFromLocal(KEY_ALL_TAGS);
        if (Validate.isNullOrEmpty(localTags)) localTags = new ArrayList<>();
        ArrayList<String> suitableIncomeTags = new ArrayList<>();

        for (String tag :
                tags) {
            if (!localTags.contains(tag)) suitableIncomeTags.add(tag);
        }
        localTags.addAll(suitableIncomeTags);
        saveTagsToLocal(localTags, KEY_ALL_TAGS);
        saveToObsalioServer(context, localTags);
    }

    /**
     * Same merge as the Context version, except the string argument is passed to
     * saveToObsalioServer as the external id instead of being read from preferences.
     */
    public static void addTag(String context, ArrayList<String> tags) {
        ArrayList<String> localTags = getTagsFromLocal(KEY_ALL_TAGS);
        if (Validate.isNullOrEmpty(localTags)) localTags = new ArrayList<>();
        ArrayList<String> suitableIncomeTags = new ArrayList<>();

        for (String tag :
                tags) {
            if (!localTags.contains(tag)) suitableIncomeTags.add(tag);
        }
        localTags.addAll(suitableIncomeTags);
        saveTagsToLocal(localTags, KEY_ALL_TAGS);
        saveToObsalioServer(context, localTags);
    }

    /**
     * Applies removals before additions and sends the result in one update. Example: stored
     * ["1_5_1","1_5_2","2_9_1"], removed ["1_5_"] and incoming ["1_5_3","2_9_1"] give
     * ["2_9_1","1_5_3"] plus "all" and "News".
     */
    public static void updateTags(Context context, ArrayList<String> incomeTags, ArrayList<String> removedTags) {
        ArrayList<String> localTags = getTagsFromLocal(KEY_ALL_TAGS);
        ArrayList<String> suitableRemovedTags = new ArrayList<>();
        for (String removed :
                removedTags) {
            for (String local :
                    localTags) {
                // Every stored tag that a removed key names is collected once. The list is
                // built before any additions, so a tag named in both lists ends up removed, not
                // added.
                if (tagMatches(local, removed))
                    if (!suitableRemovedTags.contains(local))
                        suitableRemovedTags.add(local);
            }
        }
        localTags.removeAll(suitableRemovedTags);

        ArrayList<String> suitableIncomeTags = new ArrayList<>();

        for (String incoming :
                incomeTags) {
            // Incoming tags already stored are skipped, so existing entries keep their place in
            // the list.
            if (!localTags.contains(incoming) && !suitableRemovedTags.contains(incoming))
                suitableIncomeTags.add(incoming);
        }
        localTags.addAll(suitableIncomeTags);
        saveTagsToLocal(localTags, KEY_ALL_TAGS);
        saveToObsalioServer(context, localTags);
    }

    /**
     * Shows a progress entry for the request and removes it on every outcome. An invalid or
     * unsuccessful response removes the progress entry but calls neither listener method.
     */
    public static void fetchDefaultPushTags(Activity activity, OnDefaultPushTagsReceiveListener callback) {
        APITaskManager.getInstance().addProgress(activity, defaultPushTagMerger);
        ServiceGenerator.INSTANCE.createService(PushNotificationService.class).getPushEventTypes().enqueue(new Callback<BaseResponse<List<PushEventType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PushEventType>>> call, Response<BaseResponse<List<PushEventType>>> response) {
                // Unlike resetUser, this also requires the body's isValid() check to pass before
                // the data is passed on.
                if (response.isSuccessful() && response.body() != null && response.body().isValid()) {
                    if (callback != null) callback.onSuccess(response.body().getData());
                }
                APITaskManager.getInstance().removeProgress(defaultPushTagMerger);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PushEventType>>> call, Throwable t) {
                if (callback != null) callback.onFailure(t);
                APITaskManager.getInstance().removeProgress(defaultPushTagMerger);

            }
        });
    }

    /**
     * Gets true once the tags are sent, and false when fetching the remote tags fails for good.
     */
    public interface ObsalioUserChangeListener {
        void onObsalioUserChanged(boolean isUserSynchronized);
    }

    public interface OnDefaultPushTagsReceiveListener {
        void onSuccess(List<PushEventType> tags);

        void onFailure(Throwable error);
    }

    /**
     * On a successful fetch both onSuccess overloads fire, the map one first. A listener may
     * implement either one and leave the other empty.
     */
    public interface OnRemotePushTagsReceiveListener {
        void onSuccess(HashMap<String, ArrayList<String>> teams, HashMap<String, ArrayList<String>> matches, HashMap<String, ArrayList<String>> tvs);

        void onSuccess(ObsalioPushTagResponse profile);

        void onFailure(Throwable error);
    }

}
