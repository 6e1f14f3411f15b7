/*
 * Connects ToolFragment's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each required view, stores it in the fragment's field and routes the
 * three buttons to onViewClicked. unbind undoes all of this and may run only once per instance.
 */
package com.obdebex.guard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdebex.guard.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value here is how a second unbind call is detected.
   */
  private ToolFragment target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View viewBtnVrepair;

  private View viewBtnVcooling;

  private View viewBtnVcesu;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent from the layout or
    // belongs to a view of another type.
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_Vrepair, "method 'onViewClicked'");
    viewBtnVrepair = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcooling, "method 'onViewClicked'");
    viewBtnVcooling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcesu, "method 'onViewClicked'");
    viewBtnVcesu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // target is nulled first, so a repeated call throws here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoltage = null;
    target.tvStatus = null;
    target.tvTemperature = null;
    target.progressBar = null;
    target.tvBattery = null;
    target.tvTime = null;
    target.ivDian = null;

    viewBtnVrepair.setOnClickListener(null);
    viewBtnVrepair = null;
    viewBtnVcooling.setOnClickListener(null);
    viewBtnVcooling = null;
    viewBtnVcesu.setOnClickListener(null);
    viewBtnVcesu = null;
  }
}
