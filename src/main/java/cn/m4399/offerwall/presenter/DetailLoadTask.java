package cn.m4399.offerwall.presenter;

import android.content.Context;
import android.os.AsyncTask;

import cn.m4399.offerwall.model.bean.SignInfoBean;

import java.lang.ref.WeakReference;

class DetailLoadTask extends AsyncTask<SignInfoBean, Void, SignInfoBean> {

    final DetailPresenter presenter;
    private Context context;


    DetailLoadTask(DetailPresenter presenter, Context context) {
        this.presenter = presenter;
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    @Override protected final SignInfoBean doInBackground(SignInfoBean... beans) {
        SignInfoBean bean = beans[0];
        presenter.checkInstalled(context, bean);
        return bean;
    }

    @Override protected void onCancelled() {

    }

    @Override protected void onPostExecute(SignInfoBean bean) {
        showDetail(bean);
    }

    protected void showDetail(SignInfoBean bean) {
        presenter.view.showDetail(bean);
    }

}
