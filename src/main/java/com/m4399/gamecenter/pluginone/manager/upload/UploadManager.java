/*
 * Uploads one local file to a server over HTTP in chunks of up to 1 MiB, through an instance
 * shared by getInstance. doUpload picks the three endpoint URLs for the configured environment,
 * opens the file, builds an AsyncHttpClient with auth headers, then hashes the file off the main
 * thread and asks the quick-upload endpoint whether that hash is already stored. For an unknown
 * file, an init request returns a session id. Each chunk is then read from the open
 * RandomAccessFile into one reused buffer and posted with range, checksum and session headers. A
 * 201 reply carries the stored range, which becomes the next offset, and a 200 reply with code 100
 * ends the task with the file's uuid. mUploadStatus, mUploadInfo and the single listener are
 * shared by all callbacks, and pause, cancel, restart and resume act on them between chunks.
 */
package com.m4399.gamecenter.pluginone.manager.upload;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.upload.ByteArrayEntity;
import com.m4399.gamecenter.pluginone.models.upload.UploadInfoModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.constance.EnvironmentMode;
import com.m4399.libs.manager.network.NetworkReachabilityManager;
import com.m4399.libs.utils.FileUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    //快速上传
    public String QUICKUPLOAD;
    //上传初始化
    public String UPLOADINIT;
    //上传文件分块
    public String UPLOAD;
    /**
     * Set once by getInstance under the class lock and returned on every later call.
     */
    private static UploadManager mInstance;
    private AsyncHttpClient client;
    private static final String TAG = "UploadManager";
    private IUploadChangeListener mListener;
    private AsyncHttpResponseHandler mResponseHandler;
    /**
     * Copy of the file length taken in initUploadFile; the 200 reply with code 100 writes it into
     * uploadBytes to mark the file complete.
     */
    private long mFileSize;//文件总大小
    private UploadInfoModel mUploadInfo;//上传任务的信息model
    /**
     * Holds one of the UPLOAD_STATUS_* values; uploadNextChunk stops sending once it is NO_TASK,
     * and reportProgress stays silent while it is PAUSE.
     */
    public int mUploadStatus = UPLOAD_STATUS_NO_TASK;//上传状态
    private RequestHandle mRequestHandle;//只有上传文件分块去初始化
    /**
     * Opened read-only by each doUpload and kept open across chunks, so each chunk only seeks and
     * reads; the previous task's file is closed when the next one opens.
     */
    private RandomAccessFile file;//上传的文件指针
    public static final int UPLOAD_STATUS_NO_TASK = 0;//没有上传任务
    public static final int UPLOAD_STATUS_NO_NERWORK = 1;//没有网络
    public static final int UPLOAD_STATUS_RUNNING = 2;//上传中
    public static final int UPLOAD_STATUS_PAUSE = 3;//暂停
    /**
     * Passed to doUploadFail as the reason; these are separate from the status values even where
     * the numbers match.
     */
    public static final int FAIL_BY_NO_NETWORK = 1;//网络失败回调
    public static final int FAIL_BY_OTHER = 2;//其他原因失败回调
    //chunk size
    private final int CHUNK_SIZE = 1048576;
    //record chunk uploaded
    private boolean mIsChunkUploadCompleted = false;
    /**
     * One 1 MiB buffer reused by every chunk; only its first length bytes are checksummed and
     * sent, so bytes left over from a larger earlier chunk never go out.
     */
    private byte[] chunkBuffer = new byte[CHUNK_SIZE];

    public UploadManager() {
        // The chunk response handler is built once here and reused by every chunk POST.
        initResponseHandler();
    }

    /**
     * 设置上传监听
     *
     * @param listener
     */
    public void setUploadChangeListener(IUploadChangeListener listener) {
        mListener = listener;
    }

    /**
     * 移除上传监听
     */
    public void remoUploadChangeListener() {
        mListener = null;
    }

    /**
     * 获取上传管理单例
     *
     * @return
     */
    public static UploadManager getInstance() {
        // The class lock makes two threads that call at the same time share one instance.
        synchronized (UploadManager.class) {
            if (mInstance == null) {
                mInstance = new UploadManager();
            }
        }
        return mInstance;
    }

    /**
     * 获取上传状态
     *
     * @return
     */
    public int getUploadStatus() {
        return mUploadStatus;
    }

    /**
     * 开始上传
     *
     * @param uploadInfoModel
     */
    public void doUpload(UploadInfoModel uploadInfoModel) {
        // Order matters: the URLs and the file must be ready before the client sends anything, and
        // quickUpload reads mUploadInfo.path.
        mUploadInfo = uploadInfoModel;
        initInterfaceByEnvironment();
        initUploadFile();
        initAsyncClient();
        quickUpload();
    }

    private void initInterfaceByEnvironment(){
        IConfigReader configReader = ApplicationBase.getApplication().getConfigReader();
        String environment = configReader.getHttpEnvironment();
        EnvironmentMode envMode = EnvironmentMode.getEnum(environment);
        // An environment outside these four leaves the URLs at their previous values.
        switch (envMode){
            case T2:
                QUICKUPLOAD = "http://staging.example/redirect/yxh_upload/t2/android/v1.0/quickUpload.html";
                UPLOADINIT = "http://staging.example/redirect/yxh_upload/t2/android/v1.0/init.html";
                UPLOAD = "http://staging.example/redirect/yxh_upload/t2/android/v1.0/upload.html";
                break;

            case TEST:
                QUICKUPLOAD = "http://staging.example/redirect/yxh_upload/test/android/v1.0/quickUpload.html";
                UPLOADINIT = "http://staging.example/redirect/yxh_upload/test/android/v1.0/init.html";
                UPLOAD = "http://staging.example/redirect/yxh_upload/test/android/v1.0/upload.html";
                break;

            case OT:
                QUICKUPLOAD = "http://staging.example/redirect/yxh_upload/ot/android/v1.0/quickUpload.html";
                UPLOADINIT = "http://staging.example/redirect/yxh_upload/ot/android/v1.0/init.html";
                UPLOAD = "http://staging.example/redirect/yxh_upload/ot/android/v1.0/upload.html";
                break;

            case ONLINE:
                QUICKUPLOAD = "http://files.example/android/v1.0/quickUpload.html";
                UPLOADINIT = "http://files.example/android/v1.0/init.html";
                UPLOAD = "http://files.example/android/v1.0/upload.html";
                break;
        }
        // The setting upload.server points the three URLs at another server (their own host by default).
        String server = System.getProperty("upload.server");
        if (server != null) {
            // The pattern matches only the leading scheme and host, so the path is kept and server
            // must carry its own scheme; replaceFirst treats $ and backslash in server as
            // replacement syntax.
            QUICKUPLOAD = QUICKUPLOAD.replaceFirst("^https?://[^/]+", server);
            UPLOADINIT = UPLOADINIT.replaceFirst("^https?://[^/]+", server);
            UPLOAD = UPLOAD.replaceFirst("^https?://[^/]+", server);
        }
    }
    /**
     * 初始化上传文件，获取文件大小
     */
    private void initUploadFile() {
        try {
            // If opening fails, file is null and totalBytes keeps its previous value, and later
            // steps still run.
            if (file != null) {
                RandomAccessFile oldFile = file;
                file = null;
                oldFile.close();
            }
            // totalBytes comes from the real file length, not from the caller, and feeds the init
            // size parameter and every range header.
            file = new RandomAccessFile(new File(mUploadInfo.path), "r");
            mFileSize = file.length();
            mUploadInfo.totalBytes = mFileSize;
            MyLog.d(TAG, "File:" + mFileSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 结果回调类
     */
    private void initResponseHandler() {
        mResponseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyLog.d(TAG, "onSuccess:" + headers.toString() + " body:" + new String(responseBody));
                switch (statusCode) {
                    // 200 ends the whole upload; 201 means the chunk was taken and more bytes are
                    // expected.
                    case 200:
                        String response = new String(responseBody);
                        int errorCode = 0;
                        try {
                            errorCode = new JSONObject(response).getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Code 100 means the whole file is stored. A 200 reply moves no offset, so
                        // any other code, or a body that is not JSON (errorCode stays 0), fails
                        // the upload and pauses it, rather than sending the same chunk again.
                        if (errorCode != 100) {
                            onUploadFailByOther();
                        } else {
                            //文件上传完毕
                            mUploadInfo.uploadBytes = mFileSize;
                            processUploadInfo(responseBody);
                        }
                        break;
                    case 201:
                        // The range end in the body plus one becomes the next offset: a body
                        // starting 0-1048575 sets uploadBytes to 1048576, and the next chunk is
                        // read from there.
                        long offset = getUploadSize(new String(responseBody));
                        mUploadInfo.uploadBytes = offset;
                        uploadNextChunk();
                        break;
                    // Any other success code is reported to the listener but leaves mUploadStatus
                    // as it was.
                    default:
                        if (mListener != null) {
                            mListener.doUploadFail(FAIL_BY_OTHER);
                        }
                        break;
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                MyLog.d(TAG, "progress:" + bytesWritten + "/" + totalSize);
                // Once a chunk reports all its bytes written, later progress events for that chunk
                // are dropped until uploadNextChunk clears the flag.
                if(!mIsChunkUploadCompleted) {
                    if (bytesWritten == totalSize) {
                        // mark chunk upload flag as true
                        mIsChunkUploadCompleted = true;
                    }
                    // bytesWritten counts within the current request, so reportProgress adds it to
                    // uploadBytes to get an overall figure.
                    reportProgress(bytesWritten);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //向用户提示失败
                onUploadFail();
                if (responseBody != null) {
                    MyLog.d(TAG, "onFailure:" + statusCode + " " + new String(responseBody) + " ");
                    ToastUtils.showToast(new String(responseBody));
                } else {
                    MyLog.d(TAG, "onFailure:" + statusCode);
                }
            }

        };
    }

    /**
     * 网络失败回调
     */
    private void onUploadFail() {
        // When the network is reachable this does nothing, and status and listener are left
        // untouched.
        if (!NetworkReachabilityManager.getCurrentNetwork().isReachable()) {
            mUploadStatus = UPLOAD_STATUS_NO_NERWORK;
            if (mListener != null) {
                mListener.doUploadFail(FAIL_BY_NO_NETWORK);
            }
        }
    }

    /**
     * Used for protocol errors: the task becomes PAUSE, so resume or restart can continue from
     * uploadBytes.
     */
    private void onUploadFailByOther() {
        mUploadStatus = UPLOAD_STATUS_PAUSE;
        if (mListener != null) {
            mListener.doUploadFail(FAIL_BY_OTHER);
        }
    }

    /**
     * 初始化AsyncHttpClient并设置Header
     */
    private void initAsyncClient() {
        // Each doUpload gets a new client, so headers set for an earlier task's chunks are not
        // carried over; the auth token and code are read once, when the task starts.
        client = new AsyncHttpClient();
        client.setResponseTimeout(30 * 1000);
        client.addHeader("MAUTH", ApplicationBase.getApplication().getUserCenterManager().getToken());
        client.addHeader("MAUTHCODE", ApplicationBase.getApplication().getUserCenterManager().getAuthCode());
    }

    /**
     * 快速上传接口，根据文件md5判断文件是否已经上传
     */
    private void quickUpload() {
        /**
         * 在后台计算md5，获取到md5后再进行快速上传
         */
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Hashing reads the whole file, so it runs on the AsyncTask background thread, and
                // onPostExecute then runs on the main thread.
                return FileUtils.md5(new File(mUploadInfo.path));
            }

            @Override
            protected void onPostExecute(String md5) {
                super.onPostExecute(md5);
                // Status becomes RUNNING only after hashing, so during hashing getUploadStatus
                // still returns the earlier value.
                mUploadStatus = UPLOAD_STATUS_RUNNING;
                if (mListener != null) {
                    mListener.doUploadBefore();
                }
                quickUpload(md5);
                // Stored just after the request is sent; uploadInit, which is reached only from
                // that request's reply, reads it back from mUploadInfo.
                mUploadInfo.md5 = md5;

            }
        }.execute();
    }

    private void quickUpload(String md5) {
        RequestParams params = new RequestParams();
        params.put("md5", md5);
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyLog.d(TAG, response.toString());
                try {
                    // 99 leads to the init step, 100 means the server already has this hash, and
                    // any other code fails with the server's message.
                    int status = response.getInt("code");
                    switch (status) {
                        case 99://文件从未上传过
                            uploadInit();
                            break;
                        case 100://文件上传过，上传成功
                            mUploadStatus = UPLOAD_STATUS_NO_TASK;//不在是上传状态
                            if (mListener != null) {
                                //手动提供一个完成的进度
                                reportProgress(mUploadInfo.totalBytes);
                                mListener.doUploadSuceess(response.getJSONObject("result").getString("uuid"));
                            }
                            break;
                        default:
                            if (mListener != null) {
                                mListener.doUploadFail(FAIL_BY_OTHER);
                            }
                            ToastUtils.showToast(response.getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply with no code, or a code of 100 with no result.uuid, pauses the task.
                    onUploadFailByOther();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onUploadFail();
                ToastUtils.showToast(responseString);
            }
        };
        MyLog.d(TAG, "MD5:" + md5);
        // Only the md5 is sent; this request's handle is not kept, so cancel and pause cannot stop
        // it.
        client.get(QUICKUPLOAD, params, handler);
    }

    /**
     * 文件初始化，需要md5，文件名和文件大小
     */
    private void uploadInit() {
        RequestParams params = new RequestParams();
        params.put("md5", mUploadInfo.md5);
        params.put("name", mUploadInfo.fileName);
        // size is the length read in initUploadFile.
        params.put("size", mUploadInfo.totalBytes);
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyLog.d(TAG, response.toString());
                try {
                    int status = response.getInt("code");
                    switch (status) {
                        case 100:
                            // The server's session_id is kept in uuid and sent as Session-ID with
                            // every chunk.
                            mUploadInfo.uuid = response.getJSONObject("result").getString("session_id");
                            upload();
                            break;
                        default:
                            if (mListener != null) {
                                mListener.doUploadFail(FAIL_BY_OTHER);
                            }
                            ToastUtils.showToast(response.getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onUploadFailByOther();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onUploadFail();
                ToastUtils.showToast(responseString);
            }
        };
        MyLog.d(TAG, "MD5:" + mUploadInfo.md5);
        client.post(UPLOADINIT, params, handler);
    }

    /**
     * 文件上传
     *
     * @param offset 分块上传的起始位置
     * @param length 分块上传的大小
     */
    private void upload(long offset, int length) {
        MyLog.d(TAG, "offset:" + offset + " length:"
                + length);
        // Inclusive range end: offset 1048576 and length 1048576 with a 2621440-byte file give
        // bytes 1048576-2097151/2621440.
        final long end = mUploadInfo.uploadBytes + length - 1;
        client.addHeader("X-Content-Range", "bytes " + offset + "-"
                    + end + "/" + mUploadInfo.totalBytes);
        MyLog.i(TAG, "X-Content-Range:bytes " + offset + "-"
                + end + "/" + mUploadInfo.totalBytes
        );
        // A file that failed to open leaves file null, and the task is paused here instead of
        // sending.
        if (file != null) {
            try {
                // set the offset as the current chunk start offset
                file.seek(offset);
                file.read(chunkBuffer, 0 , length);
            } catch (IOException e) {
                e.printStackTrace();
                onUploadFailByOther();
                return;
            }
        } else {
            onUploadFailByOther();
            return;
        }
        // The checksum covers only the length bytes just read, the same bytes the body carries.
        client.addHeader("crc32", "" + Crc32Util.bytes(chunkBuffer, 0, length));
        client.addHeader("Session-ID",
                mUploadInfo.uuid);
        HttpEntity entity;
        entity = new ByteArrayEntity(chunkBuffer, 0 , length, mResponseHandler);
        // The entity wraps chunkBuffer directly; the handle returned here is what cancel and pause
        // stop.
        mRequestHandle = client.post(null, UPLOAD, entity, null,
                mResponseHandler);

    }

    /**
     * 获取上传大小，
     *
     * @param response
     * @return
     */
    private long getUploadSize(String response) {
        // Worked example: 0-1048575/5000000 splits to 0-1048575, substring(2) gives 1048575, and
        // plus one gives 1048576. A range that does not start with the digit 0 returns 0, which
        // puts the next chunk at offset 0.
        String[] rangeArray = response.split("/");
        String range = rangeArray[0];
        long uploadSize = 0;
        if (range.charAt(0) == '0') {
            uploadSize = Long.parseLong(range.substring(2)) + 1;
            MyLog.d(TAG, "UploadSize:" + uploadSize);
        }
        return uploadSize;
    }

    /**
     * 上传下一块
     */
    private void uploadNextChunk() {
        long chunkSize = calcChunkSize(mUploadInfo.uploadBytes);
        if (chunkSize > 0) {
            // A task that was cancelled (NO_TASK) ends its chain of chunks here.
            if(mUploadStatus != UPLOAD_STATUS_NO_TASK) {
                // Cleared before each following chunk so onProgress reports again.
                mIsChunkUploadCompleted = false;
                upload(mUploadInfo.uploadBytes, (int) chunkSize);
            }
        }
    }

    /**
     * 设置上传信息
     *
     * @param responseBody
     */
    private void processUploadInfo(byte[] responseBody) {
        // Reached from the 200 branch after code 100 was already read; the listener hears of
        // success before mUploadStatus turns NO_TASK.
        if (responseBody.length > 0) {
            String response = new String(responseBody);
            try {
                JSONObject resultJSON = new JSONObject(response);
                if (resultJSON.getInt("code") == 100) {
                    String data = resultJSON.getJSONObject("result").getString("uuid");
                    if (mListener != null) {
                        mListener.doUploadSuceess(data);
                    }
                    mUploadStatus = UPLOAD_STATUS_NO_TASK;
                    // fileCode lets restart and resume report success again without sending any
                    // bytes.
                    mUploadInfo.fileCode = data;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void upload() {
        // First chunk after init: at most CHUNK_SIZE bytes, read from offset 0.
        long chunkSize = calcChunkSize(mUploadInfo.uploadBytes);
        if (chunkSize > 0) {
            upload(0, (int) chunkSize);
        }
    }

    private long calcChunkSize(long uploadCount) {
        // Worked example: 2621440 bytes with 2097152 uploaded leaves 524288, which is under
        // CHUNK_SIZE, so the chunk is 524288 bytes; with nothing left it returns 0 and callers
        // send nothing.
        long chunkSize = CHUNK_SIZE;
        //上传文件剩余大小小于一个chunk
        if (mUploadInfo.totalBytes - uploadCount < CHUNK_SIZE) {
            chunkSize = mUploadInfo.totalBytes - uploadCount;
        }
        return chunkSize;
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // Only the latest chunk POST has a handle; quick-upload and init requests keep running.
        if(mRequestHandle != null && !mRequestHandle.isCancelled()) {
            mRequestHandle.cancel(true);
        }
        mUploadStatus = UPLOAD_STATUS_NO_TASK;
    }

    /**
     * 暂停上传
     */
    public void pause() {
        // Status is set before the cancel, so reportProgress already hides progress events from
        // the cancelled request.
        mUploadStatus = UPLOAD_STATUS_PAUSE;
        if (mRequestHandle != null && !mRequestHandle.isCancelled()) {
            mRequestHandle.cancel(true);
        }
    }
    /**
     * 因网络原因暂停上传
     */
    public void pauseUploadByNoNetWork(){
        // Same as pause, but records the network as the reason.
        mUploadStatus = UPLOAD_STATUS_NO_NERWORK;
        if (mRequestHandle != null && !mRequestHandle.isCancelled()) {
            mRequestHandle.cancel(true);
        }
    }

    /**
     * 重新开始上传
     */
    public void restart() {
        // Continues from uploadBytes; when nothing is left and no fileCode is known, nothing is
        // sent and status stays RUNNING.
        mUploadStatus = UPLOAD_STATUS_RUNNING;
        long chunkSize = calcChunkSize(mUploadInfo.uploadBytes);
        if (chunkSize > 0) {
            upload(mUploadInfo.uploadBytes, (int) chunkSize);
        } else if (mUploadInfo.uploadBytes == mUploadInfo.totalBytes
                && !TextUtils.isEmpty(mUploadInfo.fileCode)) {
            // Unlike resume, this branch also ends the task.
            mUploadStatus = UPLOAD_STATUS_NO_TASK;
            if (mListener != null) {
                mListener.doUploadSuceess(mUploadInfo.fileCode);
            }
        }
    }

    /**
     * resume upload; if nothing is left but no file code was received, re-upload the last chunk
     */
    public void resume() {
        // Unlike restart, the completed branch keeps status RUNNING, and with an empty fileCode
        // the last chunk is sent again.
        mUploadStatus = UPLOAD_STATUS_RUNNING;

        long chunkSize = calcChunkSize(mUploadInfo.uploadBytes);
        if (chunkSize > 0) {
            upload(mUploadInfo.uploadBytes, (int) chunkSize);
        } else if(mUploadInfo.uploadBytes == mUploadInfo.totalBytes
                && !TextUtils.isEmpty(mUploadInfo.fileCode)) {
            if (mListener != null) {
                mListener.doUploadSuceess(mUploadInfo.fileCode);
            }
        } else {
            // back to the start of the last chunk, which may be shorter than CHUNK_SIZE
            mUploadInfo.uploadBytes = (mUploadInfo.totalBytes - 1) / CHUNK_SIZE * CHUNK_SIZE;
            // Worked example: 2621440 bytes give (2621439 / 1048576) * 1048576 = 2097152 and a
            // 524288-byte chunk; an exact 3145728 gives 2097152 and a full 1048576-byte chunk.
            upload(mUploadInfo.uploadBytes, (int) (mUploadInfo.totalBytes - mUploadInfo.uploadBytes));
        }
    }

    /**
     * 文件上传进度
     *
     * @param uploadLength
     */
    private void reportProgress(long uploadLength) {
        // Worked example: uploadBytes 1048576 plus 524288 written, out of 2097152, gives 75;
        // dividing as a double keeps the fraction until the cast to int.
        int progress = (int) ((mUploadInfo.uploadBytes + uploadLength) / (double) mUploadInfo.totalBytes * 100);
        // Nothing is reported while paused or when the result is negative.
        if (mListener != null && mUploadStatus != UPLOAD_STATUS_PAUSE && progress >= 0) {
            mListener.doUploadProgress(progress);
            MyLog.d(TAG, "progress:" + progress + " length:"
                    + progress);
        }
    }

}
