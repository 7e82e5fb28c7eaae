// Stand-in for the Obsalio push SDK, which can't be had here: the pushes one inbox fetch
// returned. Status changes are written to the stored inbox (MessageProcessor) and to these objects.
package com.obsalio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ObsalioInbox {
    private final List<ObsalioPushObject> pushObjects;

    ObsalioInbox(List<ObsalioPushObject> pushObjects) {
        this.pushObjects = pushObjects;
    }

    public List<ObsalioPushObject> pushObjects() {
        return pushObjects;
    }

    /** How many pushes of this inbox have a status within the mask. */
    public int countForStatus(int status) {
        int count = 0;
        for (ObsalioPushObject pushObject : pushObjects) {
            if ((pushObject.getInboxStatus() & status) != 0) count++;
        }
        return count;
    }

    public void updateStatus(List<ObsalioPushObject> pushes, int status, ObsalioInboxUpdateStatusCallback callback) {
        if (status != ObsalioPushObject.STATUS_READ && status != ObsalioPushObject.STATUS_UNREAD && status != ObsalioPushObject.STATUS_DELETED) {
            if (callback != null) callback.onUpdateStatus(new ObsalioError("Unknown inbox status " + status));
            return;
        }
        if (!Obsalio.isInitialized()) {
            if (callback != null) callback.onUpdateStatus(new ObsalioError("Obsalio is not initialized."));
            return;
        }
        Set<Long> ids = new HashSet<>();
        for (ObsalioPushObject push : pushes) {
            if (push != null && push.pushId != null) ids.add(push.pushId);
        }
        ObsalioKoinJavaComponent.get(MessageProcessor.class).updateStatus(ids, status);
        for (Iterator<ObsalioPushObject> it = pushObjects.iterator(); it.hasNext(); ) {
            ObsalioPushObject push = it.next();
            if (!ids.contains(push.pushId)) continue;
            push.inboxStatus = status;
            if (status == ObsalioPushObject.STATUS_DELETED) it.remove();
        }
        for (ObsalioPushObject push : pushes) {
            if (push != null) push.inboxStatus = status;
        }
        if (callback != null) callback.onUpdateStatus(null);
    }

    public interface ObsalioInboxFetchCallback {
        void onFetchInbox(ObsalioInbox obsalioInbox, ObsalioError obsalioError);
    }

    public interface ObsalioInboxUpdateStatusCallback {
        void onUpdateStatus(ObsalioError obsalioError);
    }
}
