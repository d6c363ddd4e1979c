// Stand-in for the host's file upload provider: posts the file at uploadFilePath as the multipart part
// "file" and keeps the reply's result (the uploaded file as the server names it).
package com.m4399.libs.providers;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class UploadFileDataProvider extends NetworkDataProvider {
    protected String uploadFilePath;
    private JSONObject mResult = new JSONObject();

    public void setUploadFilePath(String path) {
        uploadFilePath = path;
    }

    /** The reply's result for the uploaded file. */
    public JSONObject getResult() {
        return mResult;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        try {
            params.put("file", new File(uploadFilePath));
        } catch (FileNotFoundException e) {
            // a missing file goes without its part; the server answers the request as failed
        }
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mResult = data;
    }

    @Override
    public boolean isEmpty() {
        return mResult.length() == 0;
    }

    @Override
    protected void clearAllData() {
        mResult = new JSONObject();
    }
}
