// Stand-in for the host's uploading router callback: doUpload sends the files one after another through the
// subclass's uploader (one JSON array of {"file": path} objects, or a single path), then hands the uploaded
// files' results, as a JSON array, to onImageUploadSuccess; the first failure stops it at
// onImageUploadFailure, with isError (the server refused it) and getJsonResult (its reply) kept.
package com.m4399.libs.controllers;

import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.UploadFileDataProvider;
import com.m4399.libs.router.CommonRouterCallback;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FileUploaderRouterCallBack extends CommonRouterCallback {

    /** A request listener that may leave out the "before" step when an upload already showed it. */
    public abstract static class RequestWithUploadImageListener implements ILoadPageEventListener {
        protected boolean needBefore = true;

        public void setNeedBefore(boolean needBefore) {
            this.needBefore = needBefore;
        }

        @Override
        public void onSuccess() {
        }
    }

    protected Map<String, String> mParams;
    private JSONArray mUploaded = new JSONArray();
    private boolean mError;
    private String mJsonResult = "";

    protected abstract UploadFileDataProvider getImageUploader();

    protected abstract void onImageUploadBefore();

    protected abstract void onImageUploadSuccess(Object uploaded);

    protected abstract void onImageUploadFailure();

    protected abstract String getErrorMessage();

    @Override
    public void run(Map<String, String> params) {
        mParams = params;
    }

    protected void doUpload(String paths) {
        List<String> files = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(paths);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                files.add(item instanceof JSONObject ? JSONUtils.getString(JSONUtils.KEY_UPLOAD_FILE_NAME, (JSONObject) item) : String.valueOf(item));
            }
        } catch (JSONException e) {
            files.add(paths);
        }
        clearUploadImageDate();
        onImageUploadBefore();
        uploadNext(files, 0);
    }

    private void uploadNext(final List<String> files, final int index) {
        if (index >= files.size()) {
            onImageUploadSuccess(mUploaded.toString());
            return;
        }
        final UploadFileDataProvider uploader = getImageUploader();
        uploader.setUploadFilePath(files.get(index));
        uploader.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                mUploaded.put(uploader.getResult());
                uploadNext(files, index + 1);
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
                mError = failureType != null && !failureType.isNetwork();
                mJsonResult = result == null ? (content == null ? "" : content) : result.toString();
                onImageUploadFailure();
            }
        });
    }

    /** Forgets the files uploaded so far and the last failure. */
    protected void clearUploadImageDate() {
        mUploaded = new JSONArray();
        mError = false;
        mJsonResult = "";
    }

    protected boolean isError() {
        return mError;
    }

    protected String getJsonResult() {
        return mJsonResult;
    }
}
