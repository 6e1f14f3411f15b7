/*
 * Splits fragment setup across the view lifecycle: onCreateView only inflates, and the two hooks
 * run from onViewCreated, after the view exists, widgets first and data second.
 */
package com.obdebex.guard.ad.base.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's fragments: inflates the layout that getContentId() gives; initWidget and
 * initData run once the subclass has created and bound its view.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The FragmentManager attaches the returned view to the container itself, so the inflater
        // must not attach it.
        return inflater.inflate(getContentId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both hooks get the same saved state, which is null on a first creation.
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getContentId();

    protected void initWidget(Bundle root) {
    }

    protected void initData(Bundle savedInstanceState) {
    }
}
