/*
 * One subscription package entry, holding its name, period and claim count.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import java.io.Serializable;

public class SubsInfo implements Serializable {
    public String packageName;
    public String period;
    public int packageClaimCount;

    public SubsInfo () {

    }
}
