package cn.m4399.offerwall.presenter;

import android.content.Context;
import android.os.AsyncTask;

import cn.m4399.offerwall.model.bean.PointsInfoBean;

import java.lang.ref.WeakReference;
import java.util.List;

class AppListLoadTask extends AsyncTask<List<PointsInfoBean>, Void, List<PointsInfoBean>> {

    final AppListPresenter presenter;
    private Context context;

    AppListLoadTask(AppListPresenter presenter, Context context) {
        this.presenter = presenter;
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    @SafeVarargs
    @Override protected final List<PointsInfoBean> doInBackground(List<PointsInfoBean>... lists) {
        List<PointsInfoBean> list = lists[0];
        presenter.checkAllInstalled(context, list);
        return list;
    }

    @Override protected void onCancelled() {

    }

    @Override protected void onPostExecute(List<PointsInfoBean> list) {
        showList(list);
    }

    protected void showList(List<PointsInfoBean> list) {
        presenter.view.showAppList(list);
    }

}
