// Stand-in for the host's hobby tag window: the tags to tick, and a save that posts the ticked tag ids to the
// host's tag endpoint; on success the listener gets the ticked tags.
package com.m4399.libs.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HobbyTagsPopWindow extends PopupWindow {

    public enum FunctionType {
        SET_HOBBY_TAG
    }

    public interface OnActionListener {
        void onSetTagsSuccess(ArrayList<HobbyTagModel> list);

        void onClose();
    }

    private final View mAnchor;
    private final List<CheckBox> mBoxes = new ArrayList<>();
    private final List<HobbyTagModel> mTags;
    private OnActionListener mListener;

    public HobbyTagsPopWindow(Activity activity, View anchor, FunctionType type, List<HobbyTagModel> tags, boolean showClose) {
        super(activity);
        mAnchor = anchor;
        mTags = tags;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        for (HobbyTagModel tag : tags) {
            CheckBox box = new CheckBox(activity);
            box.setText(tag.getName());
            mBoxes.add(box);
            layout.addView(box);
        }
        Button save = new Button(activity);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        layout.addView(save);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
    }

    public void setActionListener(OnActionListener listener) {
        mListener = listener;
    }

    public void showAtLocation() {
        showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onClose();
        }
    }

    private void save() {
        final ArrayList<HobbyTagModel> picked = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mBoxes.size(); i++) {
            if (mBoxes.get(i).isChecked()) {
                picked.add(mTags.get(i));
                ids.append(ids.length() == 0 ? "" : ",").append(mTags.get(i).getId());
            }
        }
        final String tagIds = ids.toString();
        new NetworkDataProvider() {
            @Override
            protected ApiType getApiType() {
                return ApiType.DynamicNoNeedCache;
            }

            @Override
            protected void parseResponseData(JSONObject data) {
            }

            @Override
            protected void buildRequestParams(String url, RequestParams params) {
                params.put("tags", tagIds);
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            protected void clearAllData() {
            }

            @Override
            public void loadData(ILoadPageEventListener listener) {
                loadData("app/android/v3.0/user-tags-set.html", HttpRequestMethod.POST, listener);
            }
        }.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                if (mListener != null) {
                    mListener.onSetTagsSuccess(picked);
                }
                dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType type, JSONObject result) {
                ToastUtils.showHttpFailureToast(error, content, type);
            }
        });
    }
}
