/*
 * Holds a section header row in the search results. Its text is set through setHeaderText, and
 * toString returns the text currently shown.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.R;

public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView header;

    public SearchHeaderViewHolder(View itemView){
        super(itemView);

        header = (TextView) itemView.findViewById(R.id.search_header);
    }

    public void setHeaderText(String text){
        header.setText(text);
    }

    @Override
    public String toString(){
        return header.getText().toString();
    }
}
