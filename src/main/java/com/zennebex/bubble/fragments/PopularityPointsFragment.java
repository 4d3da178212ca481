package com.zennebex.bubble.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.BuddyActions;

public class PopularityPointsFragment extends Fragment {

    /* This fragment has two Relative Layouts. The first one shows the number of popularity points
    * this user has, the second one holds the rank explanation and is placed right below the first. */

    private RelativeLayout pointsView;
    private RelativeLayout rulesView;
    private TextView rankExplanation;
    private TextView pointsText;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String rank;
        // The rank text is formatted from currentRank before any layout is done.
        int currentRank = 1;
        rank = getActivity().getString(R.string.Rank_expression, currentRank);
        /* Both views get the height taken from the screen size, and the "Rules View" starts
        * where the "Popularity View" ends */
        Point screen = AppUtils.getScreenSize(getActivity());
        int screenHeight = screen.y;

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_popularity_points, container, false);
        pointsView = (RelativeLayout) rootView.findViewById(R.id.popularity_points_view);
        pointsText = (TextView) rootView.findViewById(R.id.points);
        rulesView = (RelativeLayout) rootView.findViewById(R.id.popularity_rules_view);
        rankExplanation = (TextView) rootView.findViewById(R.id.rank_explanation_textview);

        //Set properties to UI objects inflated on the main layout for this fragment

        pointsText.setAlpha(0f);
        rankExplanation.setAlpha(0f);

        // Only the activity is passed, not pointsText.
        BuddyActions.loadPopularityPoints(getActivity());

        rankExplanation.setText(rank);

        // These casts require both panels to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams pointsParams = (RelativeLayout.LayoutParams) pointsView.getLayoutParams();
        RelativeLayout.LayoutParams rulesParams = (RelativeLayout.LayoutParams) rulesView.getLayoutParams();
        // Each panel is one screen tall and the rules panel is pushed down by that same height,
        // e.g. on a 1920px screen it starts at y=1920, just below the points panel.
        pointsParams.height = screenHeight;
        rulesParams.height = screenHeight;
        rulesParams.setMargins(0, screenHeight, 0, 0);
        pointsView.setLayoutParams(pointsParams);
        rulesView.setLayoutParams(rulesParams);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
