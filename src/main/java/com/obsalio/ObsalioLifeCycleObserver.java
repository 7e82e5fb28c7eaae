/*
 * Turns lifecycle events into calls on an ObsalioCallbacks, using the foregrounded flag so that
 * ON_CREATE reports the foreground once and ON_STOP resets the flag and reports the background.
 */
package com.obsalio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ObsalioLifeCycleObserver implements LifecycleObserver {
    public ObsalioCallbacks callbacks;
    public boolean foregrounded = false;


    public ObsalioLifeCycleObserver(ObsalioCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void createSomething(){
        if(!foregrounded){
            callbacks.onForeground();
            foregrounded = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void startSomething(){
        callbacks.somethingStarted();
        // Unlike createSomething, this leaves the flag unchanged, so after a stop every later
        // ON_START calls onForeground again.
        if(!foregrounded){
            callbacks.onForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopSomething(){
        callbacks.somethingStopped();
        foregrounded = false;
        callbacks.onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyLifecycle(){

    }


}
