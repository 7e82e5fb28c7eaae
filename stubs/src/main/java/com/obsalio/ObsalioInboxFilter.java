// Stand-in for the Obsalio push SDK, which can't be had here: which inbox pushes a fetch
// returns: a status mask (1 read, 2 unread, 4 deleted; default 3) and whether expired pushes count.
package com.obsalio;

public class ObsalioInboxFilter {
    final int status;
    final boolean includeExpiredObjects;

    private ObsalioInboxFilter(Builder builder) {
        this.status = builder.status;
        this.includeExpiredObjects = builder.includeExpiredObjects;
    }

    public static class Builder {
        private int status = ObsalioPushObject.STATUS_READ | ObsalioPushObject.STATUS_UNREAD;
        private boolean includeExpiredObjects = true;

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder includeExpiredObjects(boolean includeExpiredObjects) {
            this.includeExpiredObjects = includeExpiredObjects;
            return this;
        }

        public ObsalioInboxFilter build() {
            return new ObsalioInboxFilter(this);
        }
    }
}
