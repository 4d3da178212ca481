package com.zennebex.bubble.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: shows the layout the subclass names and keeps the state the activity
 * was created with, so a subclass can tell a fresh start (null) from a restore.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The state passed to onCreate; null on a fresh start.
     */
    protected Bundle savedState;

    /**
     * The layout resource this screen shows.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(getLayoutId());
    }
}
