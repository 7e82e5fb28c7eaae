// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's REST calls to the
// app's backend (see ObsalioConfig):
//   POST /rest/3.0/registerToken                 {token, provider, senderId, appId, extId, device}
//   POST /rest/3.0/setProfileAttributes/app      {extId, profile}
//   POST /rest/3.0/events                        {code, extId, token, ts, data}
//   POST /rest/3.0/advertisingId                 {adId, extId, token}
package com.obsalio;

import com.google.gson.JsonObject;

public class RequestSender {
    static final String PATH_REGISTER_TOKEN = "/rest/3.0/registerToken";
    static final String PATH_PROFILE = "/rest/3.0/setProfileAttributes/app";
    static final String PATH_EVENTS = "/rest/3.0/events";
    static final String PATH_ADVERTISING_ID = "/rest/3.0/advertisingId";

    private final NetworkDispatcher dispatcher;
    private final StateManager stateManager;
    private final DeviceInfoProvider deviceInfoProvider;

    public RequestSender(NetworkDispatcher dispatcher, StateManager stateManager, DeviceInfoProvider deviceInfoProvider) {
        this.dispatcher = dispatcher;
        this.stateManager = stateManager;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public void sendAdvertisingId(String adId) {
        JsonObject body = new JsonObject();
        body.addProperty("adId", adId);
        body.addProperty("extId", stateManager.getUserId());
        body.addProperty("token", stateManager.getToken());
        dispatcher.dispatch(PATH_ADVERTISING_ID, body);
    }

    public void send(ObsalioEvent event) {
        JsonObject body = new JsonObject();
        body.addProperty("code", event.eventCode());
        body.addProperty("extId", stateManager.getUserId());
        body.addProperty("token", stateManager.getToken());
        body.addProperty("ts", System.currentTimeMillis());
        body.add("data", GsonUtil.getGson().toJsonTree(event));
        dispatcher.dispatch(PATH_EVENTS, body);
    }

    void registerToken(String token, String provider) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("provider", provider);
        body.addProperty("senderId", stateManager.getSenderId());
        body.addProperty("appId", stateManager.getHuaweiAppId());
        body.addProperty("extId", stateManager.getUserId());
        body.add("device", deviceInfoProvider.deviceInfo());
        dispatcher.dispatch(PATH_REGISTER_TOKEN, body);
    }

    void sendProfile(String extId, JsonObject profile) {
        JsonObject body = new JsonObject();
        body.addProperty("extId", extId);
        body.add("profile", profile);
        dispatcher.dispatch(PATH_PROFILE, body);
    }
}
