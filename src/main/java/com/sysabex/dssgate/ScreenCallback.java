/*
 * Declares presenter injection plus loading and session-lost callbacks for screens.
 */
package com.sysabex.dssgate;

public interface ScreenCallback<T> {

    public void setPresenter(T presenter);

    public void showLoadingDialog();

    public void hideLoadingDialog();

    public void showSessionLost();
}
