/*
 * Has no lasting screen: on creation it posts batteryN(1) on the default EventBus and finishes, so
 * only subscribers registered at that moment receive it.
 */
package com.obdebex.guard.ui.activity;

import android.os.Bundle;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;
import com.obdebex.guard.ui.event.batteryN;

import org.greenrobot.eventbus.EventBus;

/**
 * 降温: tells the battery tools screen that cooling was done, then goes back to it.
 */
public class VcoolingActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_vcooling;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().post(new batteryN(1));
        finish();
    }
}
