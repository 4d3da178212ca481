/*
 * Runs the first sign-up page: it collects username, password, full name, email, birthday and
 * gender, checks them, and hands the host activity a UserProfile serialized to JSON. Small
 * listener classes share its package-private fields: the gender buttons set gender and their
 * colors, the birthday field opens DatePickerFragment, and the text watchers drive the two status
 * icons and the username lookup through checkUsernameAvailable. The host must implement
 * SignUpListener, which onAttach casts and onCreateView already calls. Birthday and gender survive
 * recreation through onSaveInstanceState and are redrawn in onViewCreated.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.zennebex.bubble.R;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.dialogs.DatePickerFragment;
import com.zennebex.bubble.parseObjects.UserProfile;
import com.google.gson.Gson;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignUpFragment extends Fragment{

    private SignUpListener listener;
    private EditText usernameField;
    private EditText passwordField;
    private EditText fullNameField;
    private EditText emailField;
    private TextView birthdayField;
    FontAwesomeText usernameStatusIcon;
    FontAwesomeText passwordStatusIcon;
    Button maleButton;
    Button femaleButton;
    private DateFormat dateFormat;

    /**
     * birthday is parsed from birthdayText, and birthdayText is the value saved to state; both
     * stay null until a date is picked or restored.
     */
    private Date birthday = null;
    private String birthdayText = null;
    String gender = null;
    /**
     * The latest non-empty username text, set by SignUpUsernameWatcher and used by
     * checkUsernameAvailable.
     */
    String username;


    public SignUpFragment(){

    }

    private void setButtonListeners(){

        femaleButton.setOnClickListener(new FemaleButtonListener(this));

        maleButton.setOnClickListener(new MaleButtonListener(this));

        birthdayField.setOnClickListener(new BirthdayClickListener(this));
    }

    final void showDatePicker(){
        new DatePickerFragment().show(getFragmentManager(), "datePicker");
    }

    /**
     * Looks up an existing user with the lowercased username. The result arrives in
     * SignUpUsernameCheckCallback, which sets the status icon.
     */
    final void checkUsernameAvailable(){
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // username must be non-null here or toLowerCase throws. SignUpUsernameWatcher only calls
        // this once it has set username.
        query.whereEqualTo("username", username.toLowerCase());
        query.getFirstInBackground(new SignUpUsernameCheckCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listener is set in onAttach, which the framework runs before onCreateView, so it is
        // non-null here.
        listener.onSignUpPageShown();
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // The quoted 'Z' is matched as literal text, so birthdayText is read as midnight in the
        // device's default time zone.
        dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'", Locale.ENGLISH);

        usernameField = (EditText) view.findViewById(R.id.username);
        passwordField = (EditText) view.findViewById(R.id.password);
        fullNameField = (EditText) view.findViewById(R.id.full_name);
        emailField = (EditText) view.findViewById(R.id.email);
        birthdayField = (TextView) view.findViewById(R.id.birthday);

        usernameStatusIcon = (FontAwesomeText) view.findViewById(R.id.check_user_info_view);
        usernameStatusIcon.setVisibility(View.INVISIBLE);
        passwordStatusIcon = (FontAwesomeText) view.findViewById(R.id.check_user_password_view);
        passwordStatusIcon.setVisibility(View.INVISIBLE);

        maleButton = (Button) view.findViewById(R.id.male_button);
        femaleButton = (Button) view.findViewById(R.id.female_button);


        setButtonListeners();

        return view;
    }

    public void addUsernameWatcher(){

        // onViewCreated calls this once for each new view, so each recreated EditText gets one
        // watcher.
        usernameField.addTextChangedListener(new SignUpUsernameWatcher(this));
    }

    public void setBirthday(int year, int month, int day){

        // month arrives zero-based, as Calendar numbers months, and is shifted to 1 to 12; for
        // setBirthday(1990, 0, 5), birthdayText becomes "1990-1-5T00:00:00.320Z" and the field
        // shows "1-5-1990".
        month = month + 1;
        birthdayText = year + "-" + month + "-" + day + "T00:00:00.320Z";
        String displayText = month + "-" + day +"-" + year;
        try {
            // The display text is set only after a successful parse, so the field and birthday
            // stay in step.
            birthday = dateFormat.parse(birthdayText);
            birthdayField.setText(displayText);

        }
        catch (ParseException e){
            // An unparseable date leaves the birthday unchanged.
        }
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the host activity does not implement
            // SignUpListener.
            listener = (SignUpListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement onSearchResultClickListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sign_up, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        super.onViewCreated(view, savedInstanceState);
        // Watchers are added here, after onCreateView has found the fields they update.
        addUsernameWatcher();
        addPasswordWatcher();
        // birthdayText and gender come back from saved state, and birthday is parsed again from
        // birthdayText.
        if (savedInstanceState != null){

            birthdayText = savedInstanceState.getString("saved_birthday", null);
            gender = savedInstanceState.getString("saved_gender", null);
            try {
                if (birthdayText != null) birthday = dateFormat.parse(birthdayText);
            } catch (ParseException e) {
                // An unparseable date leaves the birthday unset.
            }
        }

        // birthday is also non-null when the view is rebuilt while this fragment instance is kept,
        // as on return from the back stack. Reading it back with a default-zone Calendar matches
        // the default-zone parse, so a picked 1-5-1990 shows again as 1-5-1990.
        if (birthday != null){

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthday);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            birthdayField.setText(month + "-" + day +"-" + year);
        }
        // Both buttons start grey, then a saved gender of "male" or "female" turns its button
        // pink, matching what the gender listeners do on click.
        femaleButton.setBackgroundResource(R.drawable.buttonshape_grey);
        maleButton.setBackgroundResource(R.drawable.buttonshape_grey);
        if (gender != null){
            if ("male".equals(gender)){

                femaleButton.setBackgroundResource(R.drawable.buttonshape_grey);
                maleButton.setBackgroundResource(R.drawable.buttonshape_pink);
            }else if ("female".equals(gender)){
                femaleButton.setBackgroundResource(R.drawable.buttonshape_pink);
                maleButton.setBackgroundResource(R.drawable.buttonshape_grey);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        switch (id) {

            case R.id.sign_up:
                submitSignUp();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    public void addPasswordWatcher(){

        passwordField.addTextChangedListener(new PasswordWatcher(this));
    }

    public void submitSignUp(){

        // Password length is checked first, with the same 8-character limit PasswordWatcher shows;
        // a short password goes to LoginActivity.weakPassword, so the cast needs this fragment to
        // be hosted by a LoginActivity.
        if (passwordField == null || passwordField.length() < 8){

            ((LoginActivity) getActivity()).weakPassword(null);
            return;

        } else if (usernameField.getText() == null || usernameField.getText().toString().equals("") || passwordField.getText() == null || passwordField.getText().toString().equals("")
                || fullNameField.getText() == null || fullNameField.getText().toString().equals("") || emailField.getText() == null || emailField.getText().toString().equals("")
                || gender == null || gender.equals("") || birthday == null) {

            // Show a toast to the user to submit all the info required.
            Toast.makeText(getActivity(), "Field Missing", Toast.LENGTH_SHORT).show();

        } else {

            // Serialize the UserProfile to Json and pass it back to the activity.
            UserProfile user = new UserProfile();
            // The username is passed as typed, while checkUsernameAvailable searched for its
            // lowercase form.
            user.setUserId(usernameField.getText().toString());
            user.setEmail(emailField.getText().toString());
            user.setBirthDate(birthday);
            user.setFullName(fullNameField.getText().toString());
            // Fixed values fill the remaining profile fields, and the gender string is passed to
            // setAvatarUrl.
            user.setCity("bubblePink");
            user.setNotificationsEnabled(true);
            user.setVerified(false);
            user.setAvatarUrl(gender);
            user.setPassword(passwordField.getText().toString());
            Gson gson = new Gson();
            String userJson = gson.toJson(user);
            // A SignUpSecondFragment built with newInstance can turn this JSON back into a
            // UserProfile.
            listener.onSignUpSubmitted(userJson);
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Only birthdayText and gender are saved, and birthday is rebuilt from birthdayText in
        // onViewCreated.
        outState.putString("saved_birthday", birthdayText);
        outState.putString("saved_gender", gender);

    }
}
