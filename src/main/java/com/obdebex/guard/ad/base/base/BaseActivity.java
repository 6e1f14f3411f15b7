/*
 * Fixes one creation order for every screen, so subclasses fill only the hooks they need and may
 * leave the rest empty.
 */
package com.obdebex.guard.ad.base.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * The base of the app's activities: sets the layout that getContentId() gives, binds its views,
 * then runs initWidget, initData and initStatusBar.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Binding needs the content view, so it must follow setContentView; done earlier, the
        // bound fields would stay null.
        ButterKnife.bind(this);
        initWidget();
        initData(savedInstanceState);
        initStatusBar();
    }

    protected abstract int getContentId();

    protected void initWidget() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initStatusBar() {
    }
}
