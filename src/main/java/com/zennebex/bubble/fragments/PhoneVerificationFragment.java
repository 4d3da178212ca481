/*
 * Verifies the user's phone number in two stages that share one button. SendCodeClickListener
 * calls sendVerificationCode, which checks the length, asks the server to text a code and
 * schedules SmsCheckTask three seconds later. checkIncomingSms then reads the first inbox message
 * and, if it comes from the expected sender, takes the code after the colon. If no such message
 * arrives, showCodeInput swaps the phone field for a code field and rebinds the button to
 * VerifyCodeClickListener. Both paths end in findPhoneRecord, and VerificationCodeCallback reports
 * a match to the host's PhoneVerificationListener.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.BuddyActions;
import com.zennebex.bubble.dialogs.LoadingDialogFragment;
import com.parse.ParseQuery;

import java.util.Timer;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhoneVerificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhoneVerificationFragment extends Fragment {

    private EditText phoneInput;
    Button verifyButton;
    EditText codeInput;
    /**
     * Allows one re-check of the inbox when the newest SMS comes from a different sender.
     */
    private Boolean retried = false;
    /**
     * The host activity. It is cast in onAttach and cleared in onDetach, and
     * VerificationCodeCallback calls onVerified on it.
     */
    PhoneVerificationListener listener;
    /**
     * Created and shown by SendCodeClickListener, shown again by VerifyCodeClickListener, and
     * dismissed by whichever path ends the attempt.
     */
    LoadingDialogFragment loadingDialog;

    private static PhoneVerificationFragment instance;


    public static PhoneVerificationFragment newInstance() {
        instance = new PhoneVerificationFragment();
        return instance;
    }

    public PhoneVerificationFragment() {
        // Required empty public constructor
    }

    public void showCodeInput(){
        codeInput.setVisibility(View.VISIBLE);
        phoneInput.setVisibility(View.INVISIBLE);
        verifyButton.setText("Verify Code");
        // Replacing the listener turns the same button from sending a code into checking the typed
        // one.
        verifyButton.setOnClickListener(new VerifyCodeClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_phone_verification, container, false);
        phoneInput = (EditText) v.findViewById(R.id.phone_number_input);
        verifyButton = (Button) v.findViewById(R.id.start_verification_button);
        codeInput = (EditText) v.findViewById(R.id.verification_code_textview);
        codeInput.setVisibility(View.INVISIBLE);
        verifyButton.setOnClickListener(new SendCodeClickListener(this));
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PhoneVerificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void findPhoneRecord(String typedCode){
        ParseQuery query = ParseQuery.getQuery("Phone");
        // The lookup key is the typed number with +1 in front. For example, 5551234567 becomes
        // +15551234567.
        query.whereEqualTo("phoneNumber", "+1"+phoneInput.getText());
        query.findInBackground(new VerificationCodeCallback(this, typedCode));
    }


    public void sendVerificationCode() {
        if (phoneInput.getText().toString().equals("")){
            Toast.makeText(getActivity(), "Please enter a number",
                    Toast.LENGTH_SHORT).show();
        } else if (phoneInput.getText().length() < 10 || phoneInput.getText().length() > 10) {
            Toast.makeText(getActivity(), "Please enter a valid 10-digit phone number",
                    Toast.LENGTH_SHORT).show();
        } else {
            BuddyActions.requestVerificationCode(phoneInput.getText().toString());
                // Gives the SMS three seconds to arrive. The inbox is then read on the Timer's
                // background thread.
                new Timer().schedule(new SmsCheckTask(this), 3000);
            }
    }

    public void checkIncomingSms(){
        Uri SMS_INBOX = Uri.parse("content://sms/inbox");
        Cursor c = getActivity().getContentResolver().query(SMS_INBOX, new String[]{"_id", "thread_id", "address", "person", "date", "body"}, null, null, null);

        // Only the first row the provider returns is examined.
        if (c.moveToFirst()) {
            String sender = c.getString(c.getColumnIndex("address"));
            if (sender.equals("5550100199")) {
                String msg = c.getString(c.getColumnIndex("body"));
                // Takes the text after the first colon. For example, "Your code: 1234" yields "
                // 1234", which is trimmed to "1234".
                String code = msg.split(":")[1];
                String trimmedCode = code.trim();
                findPhoneRecord(trimmedCode);
                c.close();
            } else {
                c.close();
                // Second miss: stop reading SMS and fall back to manual entry. The UI change is
                // posted to the main thread because this method runs on a Timer thread.
                if (retried){
                    loadingDialog.dismiss();
                    getActivity().runOnUiThread(new ManualEntryFallbackRunnable(this));
                    return;
                }
                // First miss: wait another three seconds and look again.
                if (!retried) {
                    retried = true;
                    new Timer().schedule(new SmsCheckTask(this), 3000);
                }
            }
        } else {
            // An empty inbox fails at once, with no retry.
            c.close();
            loadingDialog.dismiss();
            getActivity().runOnUiThread(new AutoVerifyFailedRunnable(this));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }



}
