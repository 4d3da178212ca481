/*
 * Click handler for the report-abuse button; a tap makes SettingsFragment open its report page
 * through a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class ReportAbuseListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    ReportAbuseListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openReportAbuse();
    }
}
