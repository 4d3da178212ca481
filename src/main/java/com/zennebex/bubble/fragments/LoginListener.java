package com.zennebex.bubble.fragments;

/**
 * Implemented by the host of LoginFragment: log-in, Facebook log-in, sign-up and its progress.
 */
public interface LoginListener {
    /**
     * Called after a successful log-in, once the fragment has handled it.
     */
    void onLoggedIn();

    void showSignUp();

    void hideProgress();

    void logInWithFacebook();
}
