/*
 * Shows the settings screen and turns each tap into an action. onCreateView inflates the layout
 * and reads the current Parse user. bindViews then looks up fourteen text buttons, and
 * setClickListeners gives each one a small listener class that calls back into a public method
 * here. Those methods either open a page with a view intent, ask the host activity (held as
 * listener between onAttach and onDetach) to switch screens, show a dialog whose button listeners
 * call back again, or run a Parse call such as logging out or requesting a password reset.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.common.BuddyActions;
import com.parse.ParseUser;

public class SettingsFragment extends Fragment {
    /**
     * Root of the inflated layout; bindViews searches it, so it must be set before bindViews runs.
     */
    private View rootView;
    /**
     * Host activity cast in onAttach and cleared in onDetach, so methods that use it work only
     * while the fragment is attached.
     */
    private SettingsInteractionListener listener;
    /**
     * User captured once in onCreateView; deleteAccount takes its object id from this value.
     */
    private ParseUser currentUser;

    /**
     * Buttons
     */
    private TextView editProfileButton;
    private TextView shareButton;
    private TextView rateButton;
    private TextView twitterButton;
    private TextView facebookButton;
    private TextView instagramButton;
    private TextView contactButton;
    private TextView changePasswordButton;
    private TextView blockedUsersButton;
    private TextView logOutButton;
    private TextView termsOfUseButton;
    private TextView licensesButton;
    private TextView reportAbuseButton;
    private TextView deleteAccountButton;

    /**
     * Order matters here: rootView must exist before bindViews runs, and the button fields must be
     * filled before setClickListeners uses them.
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        currentUser = ParseUser.getCurrentUser();
        bindViews();
        setClickListeners();

        return rootView;
    }

    /**
     * Bind views
     */
    public void bindViews(){

        // Each lookup is cast to TextView, so every id here must name a TextView in
        // fragment_settings or a ClassCastException is thrown. A missing id gives null, and
        // setClickListeners then cannot register on it.
        editProfileButton = (TextView) rootView.findViewById(R.id.edit_my_profile);
        shareButton = (TextView) rootView.findViewById(R.id.share_bubble_friends);
        rateButton = (TextView) rootView.findViewById(R.id.rate_bubble_on_store);
        twitterButton = (TextView) rootView.findViewById(R.id.follow_twitter);
        facebookButton = (TextView) rootView.findViewById(R.id.like_on_facebook);
        instagramButton = (TextView) rootView.findViewById(R.id.follow_instagram);
        contactButton = (TextView) rootView.findViewById(R.id.contact_us);
        changePasswordButton = (TextView) rootView.findViewById(R.id.change_my_password);
        blockedUsersButton = (TextView) rootView.findViewById(R.id.blocked_users);
        logOutButton = (TextView) rootView.findViewById(R.id.log_out);
        termsOfUseButton = (TextView) rootView.findViewById(R.id.terms_of_use);
        licensesButton = (TextView) rootView.findViewById(R.id.licenses);
        reportAbuseButton = (TextView) rootView.findViewById(R.id.report_abuse);
        deleteAccountButton = (TextView) rootView.findViewById(R.id.delete_my_account);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the activity does not implement SettingsInteractionListener,
            // rather than later when a button first needs it.
            listener = ((SettingsInteractionListener) activity);
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Open URL
     */
    public void openUrl(String url){
        // The string is parsed as given, and the view intent lets the system pick an app for its
        // scheme, such as http, https or market.
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        startActivity(launchBrowser);
    }

    /**
     * Log out
     */
    public void logOut(){
        // Clears the locally cached Parse user, so ParseUser.getCurrentUser returns null
        // afterwards.
        ParseUser.logOut();

        //Redirect to Login
        Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity in the task, and NEW_TASK
        // lets it start as a task root if needed.
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginActivity);
        // Finishing the host activity keeps Back from returning to settings after logging out.
        getActivity().finish();
    }



    /**
     * Share the app
     */
    public void shareApp() {
        // Any exception from building or launching the share intent is caught and dropped, so a
        // failure leaves no message.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The plain-text type lets any app that accepts plain text appear in the chooser; the
            // subject and body travel as extras.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Chatter Demo");
            String shareMessage= "\nDownload this awesome app!\n\n";
            // The package id is appended, giving text like
            // "...details?id=com.zennebex.bubble" followed by a space and blank lines.
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.zennebex.bubble" +" \n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser makes the system list the matching apps each time instead of using a
            // saved default.
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch(Exception e) {
        }
    }

    /**
     * Open App in Play Store
     * For in-app rating
     */
    public void openStoreRating() {
        // Uses the market scheme, which openUrl hands to a view intent, so an app registered for
        // that scheme must be installed.
        String uriString = "market://details?id=com.zennebex.bubble";
        openUrl(uriString);
    }

    /**
     * Open Twitter page
     */
    public void openTwitter() {
        openUrl("https://twitter.com/demosite");
    }

    /**
     * Open Facebook page
     */
    public void openFacebook(){
        openUrl("https://www.facebook.com/demosite");
    }

    /**
     * Open Instagram page
     */
    public void openInstagram(){
        openUrl("https://instagram.com/demosite/");
    }

    /**
     * Open Contact page
     */
    public void openContactPage(){
        openUrl("http://demo-site.example/contact");
    }

    /**
     * Open the reset password dialog
     */
    public void showResetPasswordDialog(){
        // Build the dialog
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());

        alert.setTitle("Reset Password");
        alert.setMessage("Enter Email Address");

        // Set an EditText view to get the email address
        final EditText emailInput = new EditText(getActivity());
        // Combining the text class with the email variation asks for an email-style keyboard; the
        // text itself is not validated.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        alert.setView(emailInput);

        // OK reads emailInput when it is clicked, not now, so the address typed at that moment is
        // what gets sent.
        alert.setPositiveButton("OK", new ResetPasswordDialogListener(this, emailInput));

        // Cancel only cancels the dialog; no request is made.
        alert.setNegativeButton("Cancel", new CancelDialogListener(this));
        alert.show();
    }

    /**
     * Open Blocked Users Fragment
     */
    public void openBlockedUsers(){
        // Needs listener, so it must run while the fragment is attached.
        listener.openBlockedUsersList();
    }

    /**
     * Open Terms of use
     */
    public void openTermsOfUse(){
        openUrl("http://demo-site.example/legal");
    }

    /**
     * Open licenses
     */
    public void openLicenses(){
        openUrl("http://demo-site.example/legal");
    }

    /**
     * Open Report Abuse page
     */
    public void openReportAbuse(){
        openUrl("http://demo-site.example/contact");
    }

    /**
     * Ask before deleting the account
     */
    public void confirmDeleteAccount(){
        // Deletion always goes through the Yes/No dialog first; the account is touched only if Yes
        // is chosen.
        showDeleteConfirmation();
    }

    /**
     * Show delete confirmation
     */
    public void showDeleteConfirmation() {
        // One listener serves both buttons and tells them apart by the which value.
        DeleteConfirmListener dialogClickListener = new DeleteConfirmListener(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Handle account deletion
     */
    public void deleteAccount(){
        // Data removal is started with the user's id; logOut runs once the server has answered,
        // since logging out ends the session that the removal runs under.
        BuddyActions.deleteUserData(currentUser.getObjectId(), new AccountDeletedCallback(this));
    }

    /**
     * Set click listeners
     */
    public void setClickListeners(){

        //Edit profile
        editProfileButton.setOnClickListener(new EditProfileListener(this));

        //Share with friends
        shareButton.setOnClickListener(new ShareListener(this));

        //Rate in store
        rateButton.setOnClickListener(new RateListener(this));

        //Follow Twitter
        twitterButton.setOnClickListener(new TwitterListener(this));

        //Like Facebook
        facebookButton.setOnClickListener(new FacebookListener(this));

        //Follow Instagram
        instagramButton.setOnClickListener(new InstagramListener(this));

        //Contact us
        contactButton.setOnClickListener(new ContactListener(this));

        //Change Password
        changePasswordButton.setOnClickListener(new ChangePasswordListener(this));

        //Blocked Users
        blockedUsersButton.setOnClickListener(new BlockedUsersListener(this));

        //Logout
        logOutButton.setOnClickListener(new LogOutListener(this));

        //Terms of use
        termsOfUseButton.setOnClickListener(new TermsOfUseListener(this));

        //Licenses
        licensesButton.setOnClickListener(new LicensesListener(this));

        //Report abuse
        reportAbuseButton.setOnClickListener(new ReportAbuseListener(this));

        //Delete Account button
        deleteAccountButton.setOnClickListener(new DeleteAccountListener(this));

    }

    /**
     * Request a password reset email
     */
    public void resetPassword(String userEmail){
        // Runs in the background; the result arrives later in ResetPasswordCallback, which shows a
        // toast only on success.
        ParseUser.requestPasswordResetInBackground(userEmail, new ResetPasswordCallback(this));
    }

    /**
     * Open Edit Profile Fragment
     */
    public void openEditProfile(){
        // false fills the interface's initial parameter for this call made from settings.
        listener.showEditProfile(false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to the detached activity.
        listener = null;
    }

}
