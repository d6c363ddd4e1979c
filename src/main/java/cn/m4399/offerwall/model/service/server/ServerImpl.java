/*
 * Runs the server side of the offerwall service, keeping the remote configuration, the event
 * dispatcher, the task loader and the binder handed to clients. createServer must run first, since
 * it builds every collaborator that startServer, bindServer and the notice callbacks use.
 * Configuration arrives through the start or bind intent, is pushed into the HTTP auth header and
 * saved to a preferences file. When the service is restarted with no intent and no uid, the
 * configuration is read back from that file and tasks are loaded. Notice broadcasts make it drain
 * the binder's pending event and react to uid changes.
 */
package cn.m4399.offerwall.model.service.server;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import cn.m4399.offerwall.presenter.TaskLoader;
import cn.m4399.offerwall.presenter.TaskLoaderImpl;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.EventBeanImpl;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.task.EventDispatcher;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.receiver.NoticeRecieve;
import cn.m4399.offerwall.util.DeviceUtil;
import cn.m4399.offerwall.util.PermissionUtils;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.util.SystemUtils;

public class ServerImpl implements ServerController {
    /**
     * Name of the preferences file that saveRemoteConfig writes and loadRemoteConfig reads.
     */
    private static final String DATA_KEY = "REMOTE_OFFER_WALL";

    private Context context;
    private TaskLoader taskLoader;
    /**
     * Package-visible so the adapters can dispatch through it; null until createServer runs.
     */
    EventDispatcher eventDispatcher;
    /**
     * Holds uid, credentials, header values and the paused flag; a null uid marks it as not yet
     * configured.
     */
    private TaskQueue remoteConfig;
    private NoticeRecieve noticeReceiver;
    /**
     * Returned from bindServer; the notice callbacks read its pending event and uid.
     */
    private EventBeanImpl binder;

    public ServerImpl(Context context) {
        this.context = context;
    }

    /**
     * 设置请求头的 key 和 value
     */
    private void pushCredentials() {
        // Called after the header fields are loaded so the HTTP helper uses the key and value just
        // set.
        HttpHelper.setAuthHeader(remoteConfig.getHeaderKey(), remoteConfig.getHeaderValue());
    }

    /**
     * 从启动Service的intent中加载远程参数。
     */
    private void loadFromIntent(Intent intent) {
        // Missing extras leave these fields null; a missing offset becomes 0.
        remoteConfig.setUid(intent.getStringExtra("uid"));
        remoteConfig.setPlatformId(intent.getStringExtra("platform_id"));
        remoteConfig.setSecreteCode(intent.getStringExtra("screte_code"));
        remoteConfig.setTimeOffset(intent.getLongExtra("offset", 0L));

        // 请求头的 key、value 和额外参数
        remoteConfig.setHeaderKey(intent.getStringExtra("header_key"));
        remoteConfig.setHeaderValue(intent.getStringExtra("header_value"));
        remoteConfig.setAppKey(intent.getStringExtra("extra"));

        // The paused flag comes from the system ROM check, not from the intent.
        remoteConfig.setPaused(SystemUtils.isRomPropertyEmpty());
        pushCredentials();
    }

    private void saveRemoteConfig(TaskQueue remoteConfig) {
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_UID", remoteConfig.getUid());
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_PLATFORM_ID", remoteConfig.getPlatformId());
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_SECRETE_CODE", remoteConfig.getSecreteCode());
        // The offset is stored as text so loadRemoteConfig can parse it back, with a default of 0.
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_OFFSET", remoteConfig.getTimeOffset() + "");
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_HEADER_KEY", remoteConfig.getHeaderKey());
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_HEADER_VALUE", remoteConfig.getHeaderValue());
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_EXTRA", remoteConfig.getAppKey());
        // Also stores the device MAC address; loadRemoteConfig does not read this key.
        PreferenceUtils.putStringToFile(context, DATA_KEY, "REMOTE_MAC_ID", DeviceUtil.getMacAddress2(context));
    }

    private void loadRemoteConfig() {
        remoteConfig.setUid(PreferenceUtils.getStringFromFile(context, DATA_KEY, "REMOTE_UID"));
        remoteConfig.setPlatformId(PreferenceUtils.getStringFromFile(context, DATA_KEY, "REMOTE_PLATFORM_ID"));
        remoteConfig.setSecreteCode(PreferenceUtils.getStringFromFile(context, DATA_KEY,
                "REMOTE_SECRETE_CODE"));
        // A missing key falls back to "0" before parsing.
        remoteConfig.setTimeOffset(Long.parseLong(PreferenceUtils.getStringFromFile(context, DATA_KEY,
                "REMOTE_OFFSET", "0")));

        // 请求头的 key、value 和额外参数
        remoteConfig.setHeaderKey(PreferenceUtils.getStringFromFile(context, DATA_KEY, "REMOTE_HEADER_KEY"));
        remoteConfig.setHeaderValue(PreferenceUtils.getStringFromFile(context, DATA_KEY, "REMOTE_HEADER_VALUE"));
        remoteConfig.setAppKey(PreferenceUtils.getStringFromFile(context, DATA_KEY, "REMOTE_EXTRA"));

        remoteConfig.setPaused(SystemUtils.isRomPropertyEmpty());
    }

    private void registerNoticeReceiver() {
        NoticeAdapter listener = new NoticeAdapter(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.m4399.offerwall.noticerecieve");
        noticeReceiver = new NoticeRecieve();
        noticeReceiver.setListener(listener);
        SystemUtils.registerReceiver(context, noticeReceiver, filter);
    }

    /** binder 中的 uid 变化时，更新 uid 并清空任务 */
    final void checkUidChange() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            String uid = binder.getMessage();
            // Only a change between two non-null uids counts, compared case-insensitively; for
            // example, a stored "abc" and a binder "ABC" do nothing.
            if (uid != null && remoteConfig.getUid() != null &&
                    !uid.equalsIgnoreCase(remoteConfig.getUid())) {
                ServerImpl.this.remoteConfig.setUid(uid);

                // Both the dispatcher and the queue are cleared so no task from the old uid
                // remains.
                eventDispatcher.clearAll();    // 清空所有任务与事件
                remoteConfig.clearTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** 分发 binder 中待处理的事件 */
    final void dispatchPendingEvents() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            EventBean event = binder.getBean();
            if (event != null) {
                eventDispatcher.dispatch(event);
                // Cleared after dispatching so the same event is not dispatched again on the next
                // notice.
                binder.setBean(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder bindServer(Intent intent) {
        // 更新 uid 等参数
        if (intent != null && remoteConfig.getSecreteCode() == null) {
            loadFromIntent(intent);
            saveRemoteConfig(remoteConfig);
        }
        // 返回 binder
        return binder;
    }

    @Override
    public void createServer() {
        registerNoticeReceiver();

        binder = new EventBeanImpl();
        remoteConfig = new TaskQueue();
        eventDispatcher = new EventDispatcher(context, remoteConfig);
        EventLoadAdapter listener = new EventLoadAdapter(this);
        taskLoader = new TaskLoaderImpl(listener);
    }

    @Override
    public void destroyServier() {
        if (noticeReceiver != null) {
            context.unregisterReceiver(noticeReceiver);
        }
        eventDispatcher.stop();
        HttpHelper.cancelAllRequests();
    }

    @Override
    public void startServer(Intent intent) {
        // An intent carrying a uid saves the configuration; its values are loaded only when no uid
        // is held yet, but credentials are pushed and saved either way.
        if (intent != null && intent.getStringExtra("uid") != null) {
            if (remoteConfig.getUid() == null) {
                loadFromIntent(intent);
            }
            pushCredentials();
            saveRemoteConfig(remoteConfig);
        }
        // A null intent with no uid means a restart: the configuration is restored from
        // preferences, and tasks load only if both permissions are granted.
        if (remoteConfig.getUid() == null && intent == null) {
            loadRemoteConfig();
            HttpHelper.setAuthHeader(remoteConfig.getHeaderKey(), remoteConfig.getHeaderValue());
            // 加载任务
            if (PermissionUtils.hasPermissions(context,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                taskLoader.loadTasks(context, remoteConfig);
            }
        }
    }
}
