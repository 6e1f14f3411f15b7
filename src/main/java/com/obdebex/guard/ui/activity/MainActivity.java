/*
 * Switches between seven fragments in one container, each tied to the button at the same index,
 * while a separate button opens the package screen. Only showFragment changes mCurrent, so it
 * always names the visible fragment. Tags are class names, which lets initWidget swap the freshly
 * built instances for restored ones after recreation.
 */
package com.obdebex.guard.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;
import com.obdebex.guard.ui.fragment.ToolFragment;
import com.obdebex.guard.ui.fragment.newsfragment.CaijingFragment;
import com.obdebex.guard.ui.fragment.newsfragment.KejiFragment;
import com.obdebex.guard.ui.fragment.newsfragment.TiyuFragment;
import com.obdebex.guard.ui.fragment.newsfragment.ToutiaoFragment;
import com.obdebex.guard.ui.fragment.newsfragment.YuleFragment;
import com.obdebex.guard.ui.fragment.newsfragment.shishangFragment;

/**
 * The launcher: the battery tools screen first, and a button for each screen. Fragments are
 * shown and hidden, not replaced, so the tools screen keeps its view and its receivers; after a
 * recreation the fragments that the FragmentManager restored (by tag) are used again.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Must stay parallel to mFragments: index i of one matches index i of the other.
     */
    private final int[] mButtonIds = {R.id.btn_tool, R.id.btn_toutiao, R.id.btn_keji, R.id.btn_caijing,
            R.id.btn_tiyu, R.id.btn_yule, R.id.btn_shishang};
    /**
     * Each class may appear only once, since its class name is its tag.
     */
    private final Fragment[] mFragments = {new ToolFragment(), new ToutiaoFragment(), new KejiFragment(),
            new CaijingFragment(), new TiyuFragment(), new YuleFragment(), new shishangFragment()};
    private Fragment mCurrent;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        for (int id : mButtonIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_package).setOnClickListener(this);
        for (int i = 0; i < mFragments.length; i++) {
            // After recreation the manager already holds the old fragments; without this swap, new
            // copies would be added on top of them.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag(mFragments[i]));
            if (restored != null) {
                mFragments[i] = restored;
                if (!restored.isHidden()) {
                    mCurrent = restored;
                }
            }
        }
        // On a first start nothing is restored, so the tools screen at index 0 is shown.
        if (mCurrent == null) {
            showFragment(mFragments[0]);
        }
        // the package screen reads and deletes files of external storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked each time initWidget runs while the permission is missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_package) {
            startActivity(new Intent(this, PackageActivity.class));
            return;
        }
        for (int i = 0; i < mButtonIds.length; i++) {
            if (mButtonIds[i] == view.getId()) {
                showFragment(mFragments[i]);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        // A fragment added before is only shown again, keeping its view and state; a new one is
        // added under its tag.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment, tag(fragment));
        }
        // commitNow runs the transaction at once, so isAdded is already true on the next switch.
        transaction.commitNow();
        mCurrent = fragment;
    }

    private static String tag(Fragment fragment) {
        return fragment.getClass().getName();
    }
}
