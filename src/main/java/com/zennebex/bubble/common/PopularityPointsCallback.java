package com.zennebex.bubble.common;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Post;

import java.util.List;

/**
 * Adds up the points of the current user's posts and fades the total in on the popularity
 * points screen.
 */
class PopularityPointsCallback implements FindCallback<Post> {

    final Activity activity;

    PopularityPointsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Post> posts, ParseException e) {
        // A failed query leaves the points and the explanation as they were. Only the log records
        // it.
        if (e != null) {
            Log.e("BuddyActions", "Popularity points not loaded: " + e.getMessage(), e);
            return;
        }
        // The total is the plain sum of the posts' points. For example, 3, 5 and 2 give 10, and an
        // empty list shows 0.
        int points = 0;
        for (Post post : posts) {
            points += post.getPoints();
        }
        TextView pointsText = (TextView) activity.findViewById(R.id.points);
        View rankExplanation = activity.findViewById(R.id.rank_explanation_textview);
        // The screen may have been left before the answer came.
        if (pointsText != null) {
            pointsText.setText(String.valueOf(points));
            pointsText.animate().alpha(1f).setDuration(500);
        }
        if (rankExplanation != null) {
            rankExplanation.animate().alpha(1f).setDuration(500);
        }
    }
}
