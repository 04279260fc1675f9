/*
 * Done in the constructor: the two form fields are stored in LoginActivity, and each of the five
 * clickable views gets a debounced listener that calls the matching handler. Those views are also
 * kept here, since the activity has no fields for them, so unbind can detach their listeners.
 * unbind runs once, then throws.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

/**
 * Binds the login form's two fields and routes its five clicks (forgot username, forgot password,
 * login, sign up, Google sign-in) to LoginActivity; unbind clears them.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only for unbind; none of these five views is a field of LoginActivity.
     */
    private View tvForgotUsernameView;
    private View tvForgotPasswordView;
    private View btnLoginView;
    private View tvSignUpView;
    private View btnGoogleSignInView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the root, which holds the form's views only after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if et_user_name is missing or is not an EditText, naming the field in the
        // message.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_forgot_username, "method 'onForgotUsernameClick'");
        tvForgotUsernameView = view;
        // The debouncing listener lets one click through and drops others until it has been
        // handled, so a double tap on login starts one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotUsernameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
        tvForgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onSignUpClick'");
        tvSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_google_sign_in, "method 'onGoogleSignInClick'");
        btnGoogleSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleSignInClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;

        // Detaching each listener before dropping its reference stops late clicks from reaching
        // the unbound activity.
        tvForgotUsernameView.setOnClickListener(null);
        tvForgotUsernameView = null;
        tvForgotPasswordView.setOnClickListener(null);
        tvForgotPasswordView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvSignUpView.setOnClickListener(null);
        tvSignUpView = null;
        btnGoogleSignInView.setOnClickListener(null);
        btnGoogleSignInView = null;
    }
}
