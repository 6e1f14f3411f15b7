/*
 * Shows the live charging current: a receiver on the sticky battery broadcast updates one label
 * each time the battery state changes, and it lives from initWidget until onDestroy.
 */
package com.obdebex.guard.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;

/**
 * 测速: the charging current while the battery charges.
 */
public class CesuActivity extends BaseActivity {
    private TextView mTvCurrent;

    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_PLUGGED is 0 when running on battery, so any other value counts as charging.
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
                BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                // microamperes
                int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000;
                // The property is in microamperes and integer division truncates: 1234567 µA shows
                // as 1234mA.
                mTvCurrent.setText("充电速度：" + current + "mA");
            } else {
                mTvCurrent.setText("未在充电");
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_cesu;
    }

    @Override
    protected void initWidget() {
        mTvCurrent = findViewById(R.id.tv_current);
        // mTvCurrent is set first since onReceive writes to it; the broadcast being sticky means a
        // reading arrives without waiting for a change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
    }
}
