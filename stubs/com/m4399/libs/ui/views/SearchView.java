// Stand-in for the host's search box: a text field and a search button. Each edit reports the word as an
// automatic search; the button or the keyboard's search key reports a search.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;

public class SearchView extends LinearLayout {

    public enum SearchViewStyle {
        StrategySearch, GameHubSearch
    }

    public interface SearchViewListener {
        void onLeftIconClick();

        void onAutoSearch(String word);

        void onClickSearch(String word);
    }

    /** A listener that does nothing; a screen overrides what it needs. */
    public static class SearchViewListenerImpl implements SearchViewListener {
        @Override
        public void onLeftIconClick() {
        }

        @Override
        public void onAutoSearch(String word) {
        }

        @Override
        public void onClickSearch(String word) {
        }
    }

    private final EditText mEditText;
    private SearchViewListener mListener;
    private SearchViewStyle mStyle = SearchViewStyle.GameHubSearch;
    private boolean mSettingKey;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setId(R.id.search_view_edit);
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.search_view_hint);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setId(R.id.search_view_button);
        button.setText(R.string.search_view_button);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null && !mSettingKey) {
                    mListener.onAutoSearch(s.toString().trim());
                }
            }
        });
    }

    private void search() {
        String word = mEditText.getText().toString().trim();
        if (mListener != null && word.length() > 0) {
            mListener.onClickSearch(word);
        }
    }

    public void setSearchViewStyle(SearchViewStyle style) {
        mStyle = style;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /** Shows the word in the field without reporting it as a new automatic search. */
    public void setSearchKey(String key) {
        mSettingKey = true;
        mEditText.setText(key);
        mEditText.setSelection(mEditText.getText().length());
        mSettingKey = false;
    }

    public EditText getInputView() {
        return mEditText;
    }
}
