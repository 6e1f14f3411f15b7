/*
 * Has no lasting screen: on creation it posts batteryN(2) on the default EventBus and finishes, so
 * only subscribers registered at that moment receive it.
 */
package com.obdebex.guard.ui.activity;

import android.os.Bundle;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;
import com.obdebex.guard.ui.event.batteryN;

import org.greenrobot.eventbus.EventBus;

/**
 * 修复: tells the battery tools screen that repair was done, then goes back to it.
 */
public class VrepairActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_vrepair;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().post(new batteryN(2));
        finish();
    }
}
