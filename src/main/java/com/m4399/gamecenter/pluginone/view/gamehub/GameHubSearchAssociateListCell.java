/*
 * Shows one search suggestion row. The constructor inflates the row layout into this view and
 * keeps its ColourTextView. setAssociateWord passes three things to setColourText: the suggestion
 * text, the lv_70c700 colour resource, and the keyword wrapped in a one-element array.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ui.widget.ColourTextView;

public class GameHubSearchAssociateListCell extends LinearLayout {
	
	private ColourTextView mAssociateKeywordView;

    public GameHubSearchAssociateListCell(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    	mAssociateKeywordView = (ColourTextView) LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_search_associate_list_cell,this).findViewById(R.id.searchAssociateWordView);
    }

	public void setAssociateWord(String keyword, String associateKeyword) {
		mAssociateKeywordView.setColourText(associateKeyword, R.color.lv_70c700, new String[]{keyword});
	}

}
