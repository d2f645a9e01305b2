package com.welsalia.common.module.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screen view models. A subclass that answers true from isRegisterEventBus() is
 * registered on the default EventBus for its whole life and unregistered in onCleared; it must
 * then declare at least one @Subscribe method.
 */
public class AhzyViewModel extends AndroidViewModel {

    public AhzyViewModel(@NonNull Application app) {
        super(app);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called from the constructor, so an override must not read the subclass's own fields.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
