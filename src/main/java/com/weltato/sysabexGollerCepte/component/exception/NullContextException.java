/*
 * Checked exception whose fixed message reports a null context, such as from a fragment not
 * attached to an activity.
 */
package com.weltato.sysabexGollerCepte.component.exception;

public class NullContextException extends Exception{
    public NullContextException() {
        super("context can not be null. if you use fragment, please be sure the fragment is attached to an mActivity.");
    }
}
