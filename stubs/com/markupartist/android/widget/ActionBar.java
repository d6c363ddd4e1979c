// Stand-in for the action bar widget (com.markupartist, not served by any registry): a horizontal bar with a
// back item and title on the left, custom views and action icons on the right.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    public abstract static class AbstractAction implements Action {
        private final int mDrawable;

        public AbstractAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        private View mView;

        /** The action's place among the bar's actions; -1 while it is not on a bar. */
        public int getIndex() {
            return mView == null || mView.getParent() == null ? -1 : ((ViewGroup) mView.getParent()).indexOfChild(mView);
        }
    }

    public enum ActionBarCustomViewAlign {
        Left, Center, Right
    }

    private final ImageButton mBackView;
    private final TextView mTitleView;
    private final LinearLayout mCenterView;
    private final LinearLayout mActionsView;
    private boolean mIsPluginActivity;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackView = new ImageButton(context);
        mBackView.setVisibility(GONE);
        addView(mBackView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setSingleLine(true);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCenterView = new LinearLayout(context);
        mCenterView.setGravity(Gravity.CENTER);
        addView(mCenterView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mActionsView = new LinearLayout(context);
        mActionsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(mActionsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    /** The back item: its icon, the title beside it, and what a tap does. */
    public void setBackAction(String title, final Action action) {
        mTitleView.setText(title);
        mBackView.setImageResource(action.getDrawable());
        mBackView.setVisibility(VISIBLE);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                action.performAction(view);
            }
        };
        mBackView.setOnClickListener(click);
        mTitleView.setOnClickListener(click);
    }

    public void setIsPluginActivity(boolean isPluginActivity) {
        mIsPluginActivity = isPluginActivity;
    }

    public void addAction(Action action) {
        addAction(action, mActionsView.getChildCount());
    }

    public void addAction(final Action action, int index) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(action.getDrawable());
        button.setTag(action);
        if (action instanceof AbstractAction) {
            ((AbstractAction) action).mView = button;
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                action.performAction(view);
            }
        });
        mActionsView.addView(button, index);
    }

    /** An action whose icon can carry a notice mark; the stand-in shows it as a plain action. */
    public void addActionWithNotice(Action action) {
        addAction(action);
    }

    public void removeActionAt(int index) {
        mActionsView.removeViewAt(index);
    }

    public View getActionView(int index) {
        return mActionsView.getChildAt(index);
    }

    public int getActionCount() {
        return mActionsView.getChildCount();
    }

    public void addCustomAction(View view) {
        mActionsView.addView(view);
    }

    public void addCustomView(View view, ActionBarCustomViewAlign align) {
        if (align == ActionBarCustomViewAlign.Center) {
            mCenterView.addView(view);
        } else if (align == ActionBarCustomViewAlign.Left) {
            mCenterView.addView(view, 0);
        } else {
            mActionsView.addView(view);
        }
    }

    // --- QR codes: the home logo in place of the back item, the back title, custom views away ---
    private android.widget.ImageView mHomeLogoView;

    /** Shows or hides the back item. */
    public void setDisplayHomeAsUpEnabled(boolean show) {
        mBackView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows or hides the home logo. */
    public void setDisplayHomeLogoAsUpEnabled(boolean show) {
        if (mHomeLogoView == null) {
            mHomeLogoView = new android.widget.ImageView(getContext());
            addView(mHomeLogoView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mHomeLogoView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHomeLogo(int drawable) {
        setDisplayHomeLogoAsUpEnabled(mHomeLogoView == null || mHomeLogoView.getVisibility() == VISIBLE);
        mHomeLogoView.setImageResource(drawable);
    }

    /** The title beside the back item. */
    public void setBackIndicatorTitle(String title) {
        mTitleView.setText(title);
    }

    /** Takes away the custom views; the action icons stay. */
    public void removeCustomView() {
        mCenterView.removeAllViews();
        for (int i = mActionsView.getChildCount() - 1; i >= 0; i--) {
            if (!(mActionsView.getChildAt(i).getTag() instanceof Action)) {
                mActionsView.removeViewAt(i);
            }
        }
    }
}
