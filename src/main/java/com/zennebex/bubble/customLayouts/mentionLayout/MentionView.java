/*
 * FrameLayout that, once inflated from XML, adds a vertical RecyclerView of mention rows and owns
 * the list behind its adapter. setMentionAdapter replaces that list's contents in place and
 * notifies the adapter. It depends on onFinishInflate having run, because the recycler view and
 * adapter are created there.
 */
package com.zennebex.bubble.customLayouts.mentionLayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zennebex.bubble.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class MentionView extends FrameLayout implements View.OnClickListener {

    /**
     * The adapter holds this same instance, so contents are replaced in place and the field is
     * never reassigned.
     */
    private ArrayList<ParseObject> mentions;
    protected MentionAdapter adapter;
    protected RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public MentionView(Context context) {
        super(context);

        mentions = new ArrayList<>();
    }

    public MentionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mentions = new ArrayList<>();
    }

    public MentionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mentions = new ArrayList<>();

    }

    public MentionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mentions = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false and then added, so the findViewById on the next line
        // finds it among this view's children.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.mention_recycler_view, this, false));
        recyclerView = (RecyclerView) findViewById(R.id.mention_recycler_view);
        setUpRecyclerView();
        // getContext() must implement AdapterCallback, or the adapter constructor throws.
        adapter = new MentionAdapter(getContext(), mentions);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Must be called after onFinishInflate, which creates the adapter. The items are copied into
     * the shared list, and the adapter is told the whole data set changed.
     */
    public void setMentionAdapter(List<ParseObject> mentions) {
        this.mentions.clear();
        this.mentions.addAll(mentions);
        adapter.notifyDataSetChanged();
    }

    public MentionAdapter getMentionAdapter() {
        return adapter;
    }

    private void setUpRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }
}
