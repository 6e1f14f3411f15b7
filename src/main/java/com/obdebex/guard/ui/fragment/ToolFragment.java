/*
 * Shows live battery readings from the system battery broadcast and reacts to app events that
 * change two of the shown values. initData registers the fragment with EventBus and registers
 * mBatInfoReceiver. Each broadcast stores the level, voltage and temperature in fields and
 * refreshes the bound views, including a time estimate from getBatteryTime. receiverBus reads
 * those fields again: one event type shows a lowered temperature once per fragment instance, and
 * the other raises the shared AD.STATUS score by a small random step.
 */
package com.obdebex.guard.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseFragment;
import com.obdebex.guard.ad.helper.ADHelper;
import com.obdebex.guard.ad.helper.RewardVideoHelper;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ui.activity.CesuActivity;
import com.obdebex.guard.ui.activity.VcoolingActivity;
import com.obdebex.guard.ui.activity.VrepairActivity;
import com.obdebex.guard.ui.event.batteryN;
import com.obdebex.guard.ui.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class ToolFragment extends BaseFragment {
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_dian)
    ImageView ivDian;


    /**
     * Set by ButterKnife.bind in onCreateView. Calling unbind on it nulls the view fields above.
     */
    Unbinder unbinder;

    /**
     * Holds the last values read from the battery broadcast. batteryTemperature is kept in tenths
     * of a degree, as the extra gives it.
     */
    private int batteryLevel;
    private double batteryTemperature;
    private int batteryVoltage;
    /**
     * Becomes true after the first cooling event. Nothing in this class sets it back, so later
     * cooling events only show a toast.
     */
    private boolean isCooling = false;

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Seeds the shared score shown in tvStatus with a random value from
        // Tool.createRandomNum(70, 90) each time initData runs. receiverBus adds to it later.
        AD.STATUS = Tool.createRandomNum(70, 90);

        // EventBus throws when a subscriber registers twice, so this check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the current battery state at
        // once and onReceive runs without waiting for the next change.
        getContext().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // What initData registered for this view goes first, so no broadcast or event reaches the
        // views that unbinding nulls; unbinder is set in onCreateView and also removes the button
        // listeners.
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(mBatInfoReceiver);
        unbinder.unbind();
    }

    /**
     * The cooling screen opens only from the reward video's close callback. The other two buttons
     * start their activity directly.
     */
    @OnClick({R.id.btn_Vrepair, R.id.btn_Vcooling, R.id.btn_Vcesu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Vcesu:
                startActivity(new Intent(getContext(), CesuActivity.class));
                break;
            case R.id.btn_Vcooling:
                ADHelper.getInstance().showVideoAD(getActivity(), new RewardVideoHelper.OnRewardVideoListener() {
                    @Override
                    public void onVideoClose() {
                        startActivity(new Intent(getContext(), VcoolingActivity.class));
                    }
                });
                break;
            case R.id.btn_Vrepair:
                startActivity(new Intent(getContext(), VrepairActivity.class));
                break;
        }
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An extra missing from the intent reads as 0. The progress bar treats level as a
            // percentage out of 100, and the icon switches to the full image only when level is
            // exactly 100.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 当前电池电量
                batteryLevel = intent.getIntExtra("level", 0);
                // 当前电池电压
                batteryVoltage = intent.getIntExtra("voltage", 0);
                // 电池温度
                batteryTemperature = intent.getIntExtra("temperature", 0);

                tvBattery.setText(batteryLevel + "%");
                tvTime.setText(getBatteryTime(batteryLevel));
                tvVoltage.setText(batteryVoltage + "mV");
                tvStatus.setText(AD.STATUS + "分");
                // The temperature extra is in tenths of a degree Celsius, shown with one decimal:
                // 312 gives "31.2", 95 gives "9.5".
                tvTemperature.setText(String.format(Locale.getDefault(), "%.1f℃", 0.1 * batteryTemperature));
                progressBar.setIndeterminate(false);
                progressBar.setMax(100);
                progressBar.setProgress(batteryLevel);

                if (batteryLevel == 100) {
                    ivDian.setImageResource(R.drawable.iv_dian);
                } else {
                    ivDian.setImageResource(R.drawable.iv_dian_default);
                }
            }
        }
    };

    /**
     * Picks a base by level band (15000 above 80, then 11000, 8800, 4000 and 1000), adds a random
     * value from Tool.createRandomNum(1, 1000), multiplies by level and formats the result with
     * Tool.generateTime plus "m". Each band tests its lower bound on level but its upper bound on
     * the field batteryLevel, so the two can differ when a caller passes batteryLevel + 1. For
     * level 70 with batteryLevel 70, the first test fails and the second matches, giving 70 *
     * (11000 + r). When no band matches, as with level 0, it returns null.
     */
    public String getBatteryTime(int level) {
        if (level > 80) {
            return "预估时长" + Tool.generateTime(level * (Tool.createRandomNum(1, 1000) + 15000)) + "m";
        } else if (level > 60 && batteryLevel < 81) {
            return "预估时长" + Tool.generateTime(level * (Tool.createRandomNum(1, 1000) + 11000)) + "m";
        } else if (level > 40 && batteryLevel < 61) {
            return "预估时长" + Tool.generateTime(level * (Tool.createRandomNum(1, 1000) + 8800)) + "m";
        } else if (level > 20 && batteryLevel < 41) {
            return "预估时长" + Tool.generateTime(level * (Tool.createRandomNum(1, 1000) + 4000)) + "m";
        } else if (level > 0 && batteryLevel < 21) {
            return "预估时长" + Tool.generateTime(level * (Tool.createRandomNum(1, 1000) + 1000)) + "m";
        } else

            return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_tool;
    }

    /**
     * Runs on the main thread because it writes to views. TYPE 1 is handled as cooling, and any
     * other TYPE as repair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(batteryN n) {
        if (n.getTYPE() == 1) {
            if (isCooling) {
                Toast.makeText(getContext(), "降温已成功，请稍后再次降温", Toast.LENGTH_SHORT).show();
            } else {
                // Draws the estimate again for one level above the stored level, with a fresh
                // random value.
                tvTime.setText(getBatteryTime(batteryLevel + 1));
                // Shows the reading 0.2 ℃ lower. For example, 312 tenths gives "31.0".
                // batteryTemperature itself is not changed.
                tvTemperature.setText(String.format(Locale.getDefault(), "%.1f℃", (0.1 * batteryTemperature) - 0.2));
                isCooling = true;
                Toast.makeText(getContext(), "降温成功,电池温度-0.2℃", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The random step is kept only while the sum stays below 95. For example, from 91 a
            // step of 3 gives 94 and is saved, while a step of 4 gives 95 and is refused with a
            // toast.
            int add = Tool.createRandomNum(2, 5);
            if ((AD.STATUS + add) < 95) {
                AD.STATUS = AD.STATUS + add;
                tvStatus.setText(AD.STATUS + "分");
                Toast.makeText(getContext(), "电池修复成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "修复失败，当前电池状态已经很好了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
