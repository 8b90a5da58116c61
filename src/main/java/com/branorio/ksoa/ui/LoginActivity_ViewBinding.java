/*
 * Connects LoginActivity's view fields to the inflated layout and routes clicks to its
 * onViewClicked. The constructor finds each view by id under the source view, casts it and assigns
 * it to the activity. For the five clickable views it also installs a debouncing listener and
 * keeps the view, so unbind can later detach the listener. unbind reverses all of this and may run
 * only once per instance.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to detect a second call.
   */
  private LoginActivity target;

  private View ivAuthcodeView;

  private View btnLoginView;

  private View llRemeberPwdView;

  private View llForgetPwdView;

  private View serviceAddressView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    // Found first as a plain View so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_authcode, "field 'ivAuthcode' and method 'onViewClicked'");
    target.ivAuthcode = Utils.castView(view, R.id.iv_authcode, "field 'ivAuthcode'", ImageView.class);
    ivAuthcodeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on login calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRemeberPwd = Utils.findRequiredViewAsType(source, R.id.iv_remeber_pwd, "field 'ivRemeberPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_remeber_pwd, "field 'llRemeberPwd' and method 'onViewClicked'");
    target.llRemeberPwd = Utils.castView(view, R.id.ll_remeber_pwd, "field 'llRemeberPwd'", LinearLayout.class);
    llRemeberPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'llForgetPwd' and method 'onViewClicked'");
    target.llForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'llForgetPwd'", LinearLayout.class);
    llForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_address, "field 'serviceAddress' and method 'onViewClicked'");
    target.serviceAddress = Utils.castView(view, R.id.service_address, "field 'serviceAddress'", TextView.class);
    serviceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means a second unbind fails with this exception instead of working on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references and then each listener, so no view keeps reaching back
    // to target through its click listener.
    target.etUsername = null;
    target.etPassword = null;
    target.etAuthcode = null;
    target.ivAuthcode = null;
    target.btnLogin = null;
    target.ivRemeberPwd = null;
    target.llRemeberPwd = null;
    target.llForgetPwd = null;
    target.serviceAddress = null;

    ivAuthcodeView.setOnClickListener(null);
    ivAuthcodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llRemeberPwdView.setOnClickListener(null);
    llRemeberPwdView = null;
    llForgetPwdView.setOnClickListener(null);
    llForgetPwdView = null;
    serviceAddressView.setOnClickListener(null);
    serviceAddressView = null;
  }
}
