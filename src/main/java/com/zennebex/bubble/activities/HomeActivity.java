/*
 * The app's main screen, which hosts a three-tab pager and a content container. Every screen the
 * user opens replaces the container and is put on the back stack. The activity takes callbacks
 * from its fragments, dialogs and the bound NotificationService, and turns each one into a
 * fragment swap or a call on a tab fragment. It reaches the tab fragments through
 * HomePagerAdapter.getFragment. At launch it reads the intent extras for network state, whether
 * the username is set, a "Flag" and any push payload. handleIntent stores the flag before
 * setupViewPager checks it. Camera and gallery requests share the pictureUri field with
 * onActivityResult, which routes each result by its request code.
 */
package com.zennebex.bubble.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.AdapterCallback;
import com.zennebex.bubble.adapters.CommentsAdapterCallback;
import com.zennebex.bubble.adapters.FeedCallback;
import com.zennebex.bubble.adapters.HomePagerAdapter;
import com.zennebex.bubble.adapters.NotificationClickListener;
import com.zennebex.bubble.adapters.SearchResultListener;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager;
import com.zennebex.bubble.customLayouts.mentionLayout.MessagesAdapterCallback;
import com.zennebex.bubble.dialogs.DialogClickListener;
import com.zennebex.bubble.dialogs.SourceDialogFragment;
import com.zennebex.bubble.callbacks.TapCallback;
import com.zennebex.bubble.fragments.AvailabilityListener;
import com.zennebex.bubble.fragments.BuddiesFragment;
import com.zennebex.bubble.fragments.BuddyRequestsFragment;
import com.zennebex.bubble.fragments.CommentFragment;
import com.zennebex.bubble.fragments.EditProfileFragment;
import com.zennebex.bubble.fragments.FeedFragment;
import com.zennebex.bubble.fragments.FeedHolderFragment;
import com.zennebex.bubble.fragments.FeedItemFragment;
import com.zennebex.bubble.fragments.MessageFragment;
import com.zennebex.bubble.fragments.NotificationsFragment;
import com.zennebex.bubble.fragments.OnScrollPositionListener;
import com.zennebex.bubble.fragments.PhotoDisplayFragment;
import com.zennebex.bubble.fragments.PhotoGridFragment;
import com.zennebex.bubble.fragments.PhotoGridListener;
import com.zennebex.bubble.fragments.PopularityPointsFragment;
import com.zennebex.bubble.fragments.PostFragment;
import com.zennebex.bubble.fragments.PostListener;
import com.zennebex.bubble.fragments.CommentFragmentListener;
import com.zennebex.bubble.fragments.PostSendListener;
import com.zennebex.bubble.fragments.ProfileActionListener;
import com.zennebex.bubble.fragments.ProfileFragment;
import com.zennebex.bubble.fragments.ResultListener;
import com.zennebex.bubble.fragments.SearchFragment;
import com.zennebex.bubble.fragments.SettingsFragment;
import com.zennebex.bubble.fragments.SettingsInteractionListener;
import com.zennebex.bubble.parseObjects.Notification2;
import com.zennebex.bubble.parseObjects.Post;
import com.zennebex.bubble.services.LocalBinder;
import com.zennebex.bubble.services.NotificationService;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ServiceConnection,
        NotificationClickListener, SearchResultListener, AdapterCallback,
        CommentsAdapterCallback, FeedCallback, MessagesAdapterCallback,
        DialogClickListener, AvailabilityListener, PostListener,
        PhotoGridListener, ResultListener,
        PostSendListener, ProfileActionListener,
        SettingsInteractionListener, OnScrollPositionListener,
        CommentFragmentListener, TapCallback {
    private Toolbar toolbar;
    private HomePagerAdapter pagerAdapter;
    private MaterialViewPager materialPager;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Holds the launch intent's "Flag" extra; the value "Notification_intent" makes setupViewPager
     * open the notifications screen.
     */
    private String flag;
    private NotificationService notificationService;
    /**
     * Set in onServiceConnected and cleared in onStop and onServiceDisconnected; onStart binds
     * only while it is false.
     */
    private boolean serviceBound = false;
    /**
     * Set through setFabVisible; while it is true, onBackPressed dismisses the feed's pop instead
     * of going back.
     */
    private Boolean popEnabled = false;
    /**
     * The "category" value read from the last push payload, which handlePushCategory switches on.
     */
    private String category;
    /**
     * File Uri the camera app writes into, set by createCameraIntent; onActivityResult reads it
     * for codes 100, 400 and 900, because those results return no data of their own.
     */
    private Uri pictureUri;
    /**
     * The launch intent, kept so onAvailabilityChanged can mark the username as set and run
     * handleIntent again.
     */
    private Intent intent;
    private ParseUser parseUser;
    /**
     * The current user's "color" field, read in onCreate and mapped through
     * AppUtils.getColorResource to color the tab strip.
     */
    private String themeColor;
    SourceDialogFragment pictureSourceDialog;
    /**
     * Starts at 10 and is replaced in onCreate by the "user_picked_search_radius" preference;
     * refreshPopularity passes it to both feed tabs.
     */
    double searchRadius = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Needs materialPager to be assigned first, because it writes into the pager header; it is
     * called from setupViewPager and after a failed upload.
     */
    private void loadProfilePicture() {

        if (ParseUser.getCurrentUser() != null) {
            try {
                ParseFile parseFile = ParseUser.getCurrentUser().getParseFile("profilePicture");

                // A user with no "profilePicture" file throws here, and the catch leaves the
                // header image unchanged.
                materialPager.loadProfileImage(parseFile.getUrl());
            } catch (NullPointerException e) {
            }
        }
    }

    /*
     * Set up the ActionBar.
	 */
    private void setupActionBar() {
        if (toolbar != null) {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
            }
        }
    }

    /*
     * Handles all classes of category push notifications
	 */
    private void handlePushCategory(JSONObject viewToPush, String category) {

        // Comment and commentResponse pushes open the post's comments, Mention and Like open the
        // post, and BuddyRequest opens the requests; any other category opens nothing, which
        // matches onNotificationClick.
        switch (category) {
            case "Comment":
                openCommentView(viewToPush);
                break;
            case "Mention":
                openPushView(viewToPush);
                break;
            case "Like":

                openPushView(viewToPush);
                break;
            case "commentResponse":

                openCommentView(viewToPush);
                break;
            case "BuddyRequest":
                showBuddyRequests();
                break;
            default:
                break;
        }
    }

    /*
     * Set up the {@link android.support.v4.view.ViewPager} and its fragments.
	 */
    private void setupViewPager(boolean hasNetwork) {

        // hasNetwork becomes the adapter's includeOwnPosts, which is handed on to the feed tab.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), hasNetwork);
        materialPager = (MaterialViewPager) findViewById(R.id.materialViewPager);

        // The adapter must be on the pager before the title strip is linked at the next steps, so
        // the strip can build one tab per page.
        materialPager.getViewPager().setAdapter(pagerAdapter);
        materialPager.getPagerTitleStrip().setCustomTabView(R.layout.custom_tab_view, R.id.tab_icon_textView,
                R.id.tab_icon_imageView);
        materialPager.getPagerTitleStrip().setDistributeEvenly(true);
        materialPager.getPagerTitleStrip().setBackgroundColor(getResources().getColor(
                AppUtils.getColorResource(this, themeColor)));
        materialPager.getPagerTitleStrip().setSelectedIndicatorColors(getResources().getColor(
                R.color.white));
        // The strip is linked to the pager last, after its custom tab view and colors are set.
        materialPager.getPagerTitleStrip().setViewPager(materialPager.getViewPager());

        materialPager.setMapFragment(getSupportFragmentManager());
        materialPager.getProfileImageView().setOnClickListener(new ProfileImageClickListener(this));
        materialPager.getPopularityView().setOnClickListener(new PopularityClickListener(this));
        materialPager.getSearchButton().setOnClickListener(new SearchButtonClickListener(this));
        materialPager.getSearchTextView().setOnClickListener(new SearchTextClickListener(this));
        // Location is in use from the start (the feed saves each fix), so the toggle starts on.
        materialPager.getLocationToggleButton().setChecked(true);
        materialPager.getLocationToggleButton().setOnCheckedChangeListener(new LocationToggleListener(this));

        // The toolbar comes from the pager header, so the toolbar field stays null until this
        // method runs.
        toolbar = materialPager.getToolbar();
        // The profile picture is loaded here because the header now exists.
        loadProfilePicture();

        // flag is set in handleIntent before setupViewPager runs, so this check sees the current
        // intent's flag (a bubble tap asks for the notifications).
        if (flag != null) {
            if (flag.equals("Notification_intent")) {
                showNotifications();
            }
        }
    }

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showPostImagePreview() {
        // Runs on the UI thread, so it may be called from background callbacks; addGridPhoto,
        // displayImage and showCommentPicture work the same way.
        runOnUiThread(new PostImagePreviewRunnable(this));
    }

    public void addGridPhoto(Uri uri) {
        runOnUiThread(new AddGridPhotoRunnable(this, uri));
    }

    @Override
    public void onGallerySelected(android.support.v4.app.DialogFragment dialog) {
        // The dialog's tag picks the request code: "galleryPicture" gives 200 (grid photo),
        // "profilePicture" gives 500 (upload) and "editScreenProfilePicture" gives 1100 (display
        // only). Any other tag launches nothing.
        if (dialog.getTag().equals("galleryPicture")) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 200);
        } else if (dialog.getTag().equals("profilePicture")) {

            //launch gallery
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 500);

        } else if (dialog.getTag().equals("editScreenProfilePicture")) {

            //launch gallery
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 1100);
        }
    }

    @Override
    public void onPostReady(Post post) {
        // Pops the post composer off the back stack, then adds the post to the feed tab. The tab
        // is looked up by position 0 and is null if that page is not instantiated.
        getSupportFragmentManager().popBackStack();

        FeedFragment feedFragment = (FeedFragment) pagerAdapter.getFragment(0);
        feedFragment.addPost(post);
    }

    public void onPlaceSelected(com.google.android.gms.location.places.Place place) {

        // Assumes the fragment in the content container is a PostFragment; anything else makes the
        // cast throw ClassCastException.
        PostFragment postFragment = (PostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main);

        postFragment.onPlaceSelected(place);
    }

    @Override
    public void onSearchResultClick(ParseUser user) {
        // Opens the tapped user's profile by object id and username.
        replaceFragment(ProfileFragment.newInstance(user.getObjectId(), user.getUsername()));
    }

    public void showPost(String objectId) {
        replaceFragment(FeedItemFragment.newInstance(objectId, "post"));

    }

    @Override
    public void onNotificationClick(String type, Notification2 notification) {

        // The same type mapping as handlePushCategory, applied to taps in the notifications list;
        // a type not listed here does nothing.
        switch (type) {

            case "Comment":
                openComments(notification.getPost().getObjectId(), notification.getPostText());
                break;
            case "Mention":
                showPost(notification.getPost().getObjectId());
                break;
            case "Like":
                showPost(notification.getPost().getObjectId());
                break;
            case "commentResponse":
                openComments(notification.getPost().getObjectId(), notification.getPostText());
                break;
            case "BuddyRequest":
                showBuddyRequests();
                break;
        }
    }

    @Override
    public void onResult(String postObjectId, String postText) {
        openComments(postObjectId, postText);
    }

    @Override
    public void showBuddies(String update, ArrayList<String> buddies) {

        replaceFragment(BuddiesFragment.newInstance(update, buddies));
    }

    /**
     * The value under the "viewToPush" key is used as the post's object id; if the key is missing,
     * the JSONException is swallowed and nothing opens.
     */
    public void openPushView(JSONObject viewToPush) {
        try {
            replaceFragment(FeedItemFragment.newInstance(viewToPush.getString("viewToPush"), "post"));

        } catch (JSONException e) {

        }
    }


    @Override
    public void onPhotoClicked(String[] objectIds, int position) {
        // Opens the photo viewer at the tapped index within objectIds.
        replaceFragment(PhotoDisplayFragment.newInstance(objectIds, position));

    }

    @Override
    public void onScrolled(int position) {
        // Hands the value to the Poppin' tab at position 1; onFeedScrolled also routes through
        // here.
        FeedHolderFragment feedHolderFragment = (FeedHolderFragment) pagerAdapter.getFragment(1);
        feedHolderFragment.setScrollPosition(position);
    }

    public void displayImage(Uri imageUri) {
        runOnUiThread(new DisplayImageRunnable(this, imageUri));
    }

    /**
     * Every screen goes into fragment_home_content_main on the "Main" back stack, so Back returns
     * to the one before it; the popBackStack calls in this class rely on that.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_home_content_main, fragment);

        fragmentTransaction.addToBackStack("Main");
        fragmentTransaction.commit();

    }

    @Override
    public void onCameraSelected(android.support.v4.app.DialogFragment dialog) {
        // The camera counterparts of onGallerySelected use codes 100, 400 and 900; each
        // createCameraIntent call overwrites pictureUri.
        if (dialog.getTag().equals("galleryPicture")) {
            Intent cameraIntent = createCameraIntent();

            startActivityForResult(cameraIntent, 100);
        } else if (dialog.getTag().equals("profilePicture")) {

            Intent cameraIntent = createCameraIntent();
            startActivityForResult(cameraIntent, 400);

        } else if (dialog.getTag().equals("editScreenProfilePicture")) {
            Intent cameraIntent = createCameraIntent();
            startActivityForResult(cameraIntent, 900);

        }

    }

    @Override
    public void openPost(String path) {

        // The single path is shown at index 0.
        replaceFragment(PhotoDisplayFragment.newInstance(path, 0));

    }

    @Override
    public void openComments(String objectId, String text) {

        replaceFragment(CommentFragment.newInstance(objectId, text));
    }

    public void openCommentView(JSONObject viewToPush) {
        try {
            // A comment push opens the post's comments, as a comment notification in the list does.
            openComments(viewToPush.getString("viewToPush"), null);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onAvailabilityChanged(boolean result) {
        // Only a successful check marks the intent and builds the pager through handleIntent; the
        // back stack is popped either way, which removes the edit-profile screen.
        if (result) {
            intent.putExtra("is username set", true);
            handleIntent(intent);
        }
        getSupportFragmentManager().popBackStack();
    }

    public void handleIntent(Intent intent) {
        // A fresh start builds the pager here, and so does a restored activity that has none yet
        // (its username was set after the restore).
        if (savedState == null || materialPager == null) {
            // Extras are needed here; without them no pager is built.
            if (intent.getExtras() != null) {
                flag = intent.getExtras().getString("Flag");

                // Push data is acted on only when there is a network. Its screen is committed
                // before setupViewPager, so a "Flag" of "Notification_intent" stacks the
                // notifications screen on top of it.
                if (hasNetwork(intent)) {
                    handlePushData(intent);
                    setupViewPager(true);
                } else {
                    setupViewPager(false);
                }

                if (intent.getExtras().getString("Flag") != null) {
                    flag = intent.getExtras().getString("Flag");
                }
            }
        }
    }

    // Shows the picture right away and uploads it as the user's profile picture.
    public void uploadProfilePicture(final Uri uri) {
        // The user is read before upload; a null current user reaches the save callback as null.
        final ParseUser user = ParseUser.getCurrentUser();
        // Shows the local image at once, before the upload finishes.
        materialPager.getProfileImageView().setImageURI(uri);

        try {

            // On a decode or conversion failure the user is told, and the saved picture is shown
            // again.
            byte[] imageBytes = AppUtils.toByteArray(AppUtils.decodeBitmap(this, uri));

            // The bytes are saved as a ParseFile named "profilePic" in the background; the
            // callback gets the user read earlier and the file.
            final ParseFile parseFile = new ParseFile("profilePic", imageBytes);
            parseFile.saveInBackground(new ProfilePictureSaveCallback(this, user, parseFile));
        } catch (IOException e) {
            Log.d("Error converting", e.getMessage());
            showToast(e.getMessage());
            loadProfilePicture();
        }

    }


    @Override
    public void showPhotos(String userId) {
        replaceFragment(PhotoGridFragment.newInstance(userId));
    }

    @Override
    public void openMessages(String receiverId, String receiverName) {
        replaceFragment(MessageFragment.newInstance(null, receiverId, receiverName));
    }

    @Override
    public void showEditProfile(boolean newUser) {
        replaceFragment(EditProfileFragment.newInstance(newUser));
    }


    @Override
    public void showPosts(String userId) {

        // Opens a FeedFragment in "Old_posts" mode, using the network state of the activity's
        // launch intent.
        replaceFragment(FeedFragment.newInstance("Old_posts", hasNetwork(getIntent())));
    }

    @Override
    public void onProfileClicked(String id, String name) {
        replaceFragment(ProfileFragment.newInstance(id, name));
    }

    @Override
    public void setFabVisible(boolean enabled) {
        popEnabled = enabled;
    }

    public boolean hasNetwork(Intent intent) {
        // Expects the "Connection_Flag" extra, which JazzHandsActivity.launchHome always sets; any
        // value other than "NO_NETWORK_CONNECTION" counts as connected.
        if (intent.getStringExtra("Connection_Flag").equals("NO_NETWORK_CONNECTION")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The push payload as JSON: text is parsed, a JSONObject is used as it is; text that is not
     * JSON gives null.
     */
    private static JSONObject toJsonObject(Object data) {
        // A payload that is already a JSONObject is returned as it is; anything else goes through
        // toString and is parsed.
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void handlePushData(Intent intent) {
        JSONObject viewToPush;
        // "com.parse.Data" holds the push's JSON as text (as Parse passes it on a push tap).
        if (intent.getExtras().get("com.parse.Data") != null) {

            // A null result from toJsonObject makes the getString below throw; the broad catch
            // logs it and the push opens nothing new.
            viewToPush = toJsonObject(intent.getExtras().get("com.parse.Data"));

            try {
                category = viewToPush.getString("category");
            } catch (Exception e) {
                Log.e("JsonException", e.getMessage());
            }

            // The field keeps its earlier value when the current payload has no "category".
            if (category != null) {
                handlePushCategory(viewToPush, category);
            }

        }
    }

    @Override
    public void updateColor(String color) {
        // Uses the same color mapping as setupViewPager, so a color change from settings restyles
        // the tab strip straight away.
        materialPager.getPagerTitleStrip().setBackgroundColor(getResources().getColor(
                AppUtils.getColorResource(this, color)));
    }

    @Override
    public void onMentionSelected(String username) {
        // Makes the same PostFragment cast assumption as onPlaceSelected.
        PostFragment postFragment = (PostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main);

        postFragment.addMention(username);
    }

    public void refreshPopularity() {
        // Pushes searchRadius to both feed tabs at positions 0 and 1; each must be instantiated,
        // or the lookup returns null.
        FeedFragment feedFragment = (FeedFragment) pagerAdapter.getFragment(0);
        feedFragment.updateSearchRadius(searchRadius);
        FeedHolderFragment feedHolderFragment = (FeedHolderFragment) pagerAdapter.getFragment(1);
        feedHolderFragment.updateSearchRadius(searchRadius);
    }

    public void showBuddyRequests() {
        replaceFragment(new BuddyRequestsFragment());
    }

    public void showPopularityPoints() {
        replaceFragment(new PopularityPointsFragment());
    }

    @Override
    public void onTap() {
        replaceFragment(new NotificationsFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        // The camera codes 100, 400 and 900 read pictureUri, and the gallery codes 200, 500 and
        // 1100 read the returned data. Codes 300, 600 and 1000 are started elsewhere, and any
        // result other than RESULT_OK is ignored.
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {

                addGridPhoto(pictureUri);
            }
        } else if (requestCode == 200) {

            if (resultCode == RESULT_OK) {

                addGridPhoto(imageReturnedIntent.getData());
            }
        } else if (requestCode == 300) {

            if (resultCode == RESULT_OK) {


                showPostImagePreview();
            }
        } else if (requestCode == 400) {
            if (resultCode == RESULT_OK) {

                uploadProfilePicture(pictureUri);

            }
        } else if (requestCode == 500) {
            if (resultCode == RESULT_OK) {

                uploadProfilePicture(imageReturnedIntent.getData());
            }
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The place picker's result is shown in a toast and then forwarded to the open
                // PostFragment.
                com.google.android.gms.location.places.Place place =
                        com.google.android.gms.location.places.ui.PlacePicker.getPlace(imageReturnedIntent, this);

                Toast.makeText(this, String.format("Place: %s", place.getName()), Toast.LENGTH_LONG).show();
                onPlaceSelected(place);
            }
        } else if (requestCode == 600) {

            if (resultCode == RESULT_OK) {

                showCommentPicture();
            }
        } else if (requestCode == 900) {
            if (resultCode == RESULT_OK) {

                displayImage(pictureUri);
            }

        } else if (requestCode == 1100) {
            if (resultCode == RESULT_OK) {

                displayImage(imageReturnedIntent.getData());
            }
        }
        // super runs for every code, so results of requests started from fragments still reach
        // them.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public void onBackPressed() {

        // While the feed's pop is showing, Back closes it instead of popping the back stack.
        if (popEnabled) {
            FeedFragment feedFragment = (FeedFragment) pagerAdapter.getFragment(0);
            feedFragment.dismissPop();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no signed-in user the NullPointerException is caught and printed, and themeColor
        // stays null.
        try {
            parseUser = ParseUser.getCurrentUser();
            themeColor = parseUser.getString("color");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        setupActionBar();

        intent = getIntent();
        if (intent.getExtras() != null) {

            // A user whose username is set gets the pager; the others go to profile editing first.
            if (intent.getExtras().getBoolean("is username set")) {

                // A restored activity builds its pager again; the push and flag were handled at the
                // fresh start, and the restored fragments show what they opened.
                if (savedState == null) {
                    handleIntent(intent);
                } else {
                    setupViewPager(hasNetwork(intent));
                }
            } else if (savedState == null) {

                // A user without a username goes to profile editing first (a restored activity
                // keeps the restored one); onAvailabilityChanged builds the pager afterwards.
                showEditProfile(true);
            }
        }


        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        // The saved radius is read as an int; it defaults to 10 when no value is stored.
        searchRadius = sharedPrefs.getInt("user_picked_search_radius", 10);

        // Kept in a field because SharedPreferences holds its change listeners weakly, so a
        // listener with no other reference could be collected.
        preferenceListener = new PreferenceChangeListener(this);
        //register SharedPreferenceChangedListener to registered SharedPreferences changes.
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        // The cast to LocalBinder works only for this in-process service; setting the tap listener
        // makes bubble taps call onTap.
        notificationService = ((LocalBinder) service).getService();
        serviceBound = true;
        notificationService.setTapListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceBound = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to LocalService
        if (!serviceBound) {
            // BIND_AUTO_CREATE starts the service if it is not already running.
            Intent bubbleServiceIntent = new Intent(this, NotificationService.class);
            bindService(bubbleServiceIntent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind from the service
        if (serviceBound) {
            // Clears the listener and hides the bubble before unbinding, so the service stops
            // calling back into a stopped activity.
            notificationService.setTapListener(null);
            notificationService.hideBubble();
            serviceBound = false;
        }
        // onStart binds each time, so each stop unbinds, connected or not.
        unbindService(this);
    }

    public void showCommentPicture() {
        runOnUiThread(new CommentPictureRunnable(this));
    }

    @Override
    public void openNewPost() {
        replaceFragment(new PostFragment());
    }


    public void showSearchFragment() {
        replaceFragment(new SearchFragment());
    }


    @Override
    public void openSettings() {
        replaceFragment(new SettingsFragment());
    }

    @Override
    public void onAddPhotoClicked() {
        // The tag "galleryPicture" routes the dialog's choice to request code 100 (camera) or 200
        // (gallery).
        new SourceDialogFragment().show(getSupportFragmentManager(), "galleryPicture");
    }

    public void showNotifications() {
        replaceFragment(new NotificationsFragment());
    }

    @Override
    public void closeComments() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void openBlockedUsersList() {
    }

    /**
     * The feed's buddy button opens the buddy requests and buddy posts.
     */
    @Override
    public void openBuddyFeed() {
        showBuddyRequests();
    }

    @Override
    public void openNotifications() {
        showNotifications();
    }

    /**
     * The popular posts list sits in the Poppin' tab, so its scroll moves that tab's toolbar like
     * the other lists there.
     */
    @Override
    public void onFeedScrolled(int velocity) {
        onScrolled(velocity);
    }

    public Intent createCameraIntent() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Creates the "bubble" folder under external storage if it is absent. The file name is
        // "bubble_picture_" plus the time in yyyyMMdd_HHmmss plus ".jpg", so two captures in the
        // same second get the same name.
        File savePath = new File(Environment.getExternalStorageDirectory() +
                File.separator + "bubble");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "bubble_picture_" + timeStamp + ".jpg";
        File imageFile = new File(savePath, imageFileName);
        pictureUri = Uri.fromFile(imageFile);
        // EXTRA_OUTPUT makes the camera write to this file, which is why onActivityResult reads
        // pictureUri rather than the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        return cameraIntent;
    }

}
