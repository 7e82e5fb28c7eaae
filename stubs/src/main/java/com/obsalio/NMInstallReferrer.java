// Stand-in for the Obsalio push SDK, which can't be had here: the install-referrer reporter.
// No store referrer service is on this device, so nothing is reported.
package com.obsalio;

public interface NMInstallReferrer {
}
