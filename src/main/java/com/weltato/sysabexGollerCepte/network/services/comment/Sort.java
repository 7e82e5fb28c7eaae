/*
 * Mirrors a JSON object of three boolean flags, as in the sample below. The field names match its
 * keys, and toString prints all three.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import java.io.Serializable;

public class Sort implements Serializable {
    /*
     {
  "sorted": true,
  "unsorted": false,
  "empty": false
}
    */

    public boolean sorted;
    public boolean unsorted;
    public boolean empty;

    @Override
    public String toString() {
        return "Sort{" +
                "sorted=" + sorted +
                ", unsorted=" + unsorted +
                ", empty=" + empty +
                '}';
    }
}
