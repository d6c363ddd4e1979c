// Stand-in for the host's search box: typing asks for suggestions (onAutoSearch), the search button or
// the keyboard's search key searches (onClickSearch).
package com.m4399.libs.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    public enum SearchViewStyle {
        StrategySearch, GameHubSearch
    }

    public interface SearchViewListener {
        void onLeftIconClick();

        void onAutoSearch(String word);

        void onClickSearch(String word);
    }

    private final EditText mInput;
    private SearchViewListener mListener;
    private boolean mSettingKey;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(context);
        search.setText("搜索");
        addView(search);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null && !mSettingKey) {
                    mListener.onAutoSearch(s.toString());
                }
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSearch(mInput.getText().toString());
                }
            }
        });
    }

    public void setSearchViewStyle(SearchViewStyle style) {
        mInput.setHint(style == SearchViewStyle.StrategySearch ? "搜索攻略" : "搜索游戏圈");
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /** Puts the word in the box without asking for suggestions. */
    public void setSearchKey(String word) {
        mSettingKey = true;
        mInput.setText(word);
        mSettingKey = false;
    }

    public EditText getInputView() {
        return mInput;
    }
}
