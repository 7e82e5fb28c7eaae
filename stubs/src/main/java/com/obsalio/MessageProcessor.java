// Stand-in for the Obsalio push SDK, which can't be had here: keeps the push inbox, a JSON
// list of the pushes received, in Storage under "inbox". A push id is kept once; a later copy replaces
// the content but keeps the status.
package com.obsalio;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageProcessor {
    private static final String KEY_INBOX = "inbox";

    private final Storage storage;
    private final ObsalioLogger logger;

    public MessageProcessor(Context context, Storage storage, StateManager stateManager, RequestSender requestSender, ObsalioLogger logger) {
        this.storage = storage;
        this.logger = logger;
    }

    synchronized void store(ObsalioPushObject push) {
        List<ObsalioPushObject> inbox = load();
        for (int i = 0; i < inbox.size(); i++) {
            if (push.pushId.equals(inbox.get(i).pushId)) {
                push.inboxStatus = inbox.get(i).inboxStatus;
                push.receivedAt = inbox.get(i).receivedAt;
                inbox.set(i, push);
                save(inbox);
                return;
            }
        }
        inbox.add(push);
        save(inbox);
    }

    synchronized List<ObsalioPushObject> fetch(ObsalioInboxFilter filter) {
        long now = System.currentTimeMillis();
        List<ObsalioPushObject> result = new ArrayList<>();
        for (ObsalioPushObject push : load()) {
            if ((push.getInboxStatus() & filter.status) == 0) continue;
            if (!filter.includeExpiredObjects && push.isExpired(now)) continue;
            result.add(push);
        }
        return result;
    }

    synchronized void updateStatus(Collection<Long> pushIds, int status) {
        List<ObsalioPushObject> inbox = load();
        int changed = 0;
        for (ObsalioPushObject push : inbox) {
            if (pushIds.contains(push.pushId) && push.getInboxStatus() != status) {
                push.inboxStatus = status;
                changed++;
            }
        }
        if (changed > 0) save(inbox);
        logger.d(changed + " inbox push(es) set to status " + status);
    }

    private List<ObsalioPushObject> load() {
        String json = storage.getString(KEY_INBOX, null);
        if (json == null) return new ArrayList<>();
        try {
            List<ObsalioPushObject> inbox = GsonUtil.getGson().fromJson(json, new TypeToken<ArrayList<ObsalioPushObject>>() {
            }.getType());
            return inbox == null ? new ArrayList<>() : inbox;
        } catch (RuntimeException e) {
            logger.e("Stored inbox could not be read: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private void save(List<ObsalioPushObject> inbox) {
        storage.putString(KEY_INBOX, GsonUtil.getGson().toJson(inbox));
    }
}
