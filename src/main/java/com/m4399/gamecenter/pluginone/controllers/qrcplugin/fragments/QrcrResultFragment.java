/*
 * Shows the final screen of the payment plugin: a success or failure picture, message and detail
 * texts, and extra sections chosen by the result code. initModel reads the QrcrResult from the
 * "result" argument. It must run before onCreateView, because refreshTitleBar and showResult both
 * read mResult. onCreateView inflates the layout, sets up the host action bar and fills the views.
 * Order and channel data come from the static QrcrOrder.getOrder() and QrcrChannel.getChannel()
 * rather than from the result. The back button hands the result to the finished listener and then
 * closes the plugin.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.markupartist.android.widget.ActionBar;

/**
 * 支付完成状态的界面，分为支付成功与支付失败
 */
public class QrcrResultFragment extends AbsDialogFragment implements
		View.OnClickListener {

	protected static final String TAG = "QrcrResultFragment";

	/**
	 * Set only from the "result" argument; if that argument is missing it stays null, and the
	 * later reads in refreshTitleBar and showResult would throw.
	 */
	private QrcrResult mResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.m4399_fragment_qrcr_page_result,
				container, false);

		Button backBtn = (Button) mRootView.findViewById(R.id.back_to_game);
		backBtn.setOnClickListener(this);

		refreshTitleBar();

		showResult();

		return mRootView;
	}

	@Override
	protected void initModel() {
		mResult = (QrcrResult)getArguments().getSerializable("result");
		assert mResult != null;
	}

	@Override
	protected void refreshTitleBar() {

		// The host's action bar is shared across plugin screens, so this fragment resets the
		// home/up display before adding its own view.
		ActionBar bar = mUITransformer.getHostActionBar();

		// 重新设置actionbar
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayHomeLogoAsUpEnabled(true);

		// 只有支付失败才需要显示“支付失败常见问题”按钮
		if (mResult.getResultCode() == 97) {
			LayoutInflater inflator = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against a throwaway LinearLayout with attachToRoot false lets the layout
			// params resolve without attaching the view anywhere; the action bar then takes the
			// button.
			Button button = (Button) inflator.inflate(
					R.layout.m4399_view_button_qrcr_title_faq,
					new LinearLayout(getActivity()), false).findViewById(R.id.qrcr_title_extra_btn);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击按钮之后，切换到QrcrFAQFragment模块
					QrcrFAQFragment faqFrag = new QrcrFAQFragment();
					mUITransformer.switchFragment(faqFrag, 2);
				}
			});
			bar.addCustomView(button, ActionBar.ActionBarCustomViewAlign.Right);
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_to_game) {

			// The listener receives mResult before dismiss() closes the plugin.
			mQRCRFinishedListener.onQrcrFinished(mResult);

			mUITransformer.dismiss();
		}

	}

	/**
	 * 显示充值结果
	 */
	private void showResult() {

		// 设置界面显示的图片
		setResultImage();
		// 显示出結果的提示信息
		setResultMsg();
		// 显示结果的附加信息
		setResultDetails();
		// 显示支付成功的详细信息
		if (mResult.getResultCode() == 96) {
			showSuccessDetails();
		}
		// 显示失败的特殊信息
		if (mResult.getResultCode() == 97) {
			showPayOrder();
			showHotline();
		}

	}

	/**
	 * 设置显示的结果图片样式。根据支付结果，支付成功显示成功图片，支付失败显示对应的失败图片。
	 */
	private void setResultImage() {
		// The picture follows the getSuccess() flag, while the other sections follow the result
		// code.
		int imageRes = 0;
		if (mResult.getSuccess()) {
			imageRes = R.drawable.m4399_png_qrcr_indicator_success;
		} else {
			imageRes = R.drawable.m4399_png_qrcr_indicator_failure;
		}

		ImageView image = (ImageView) mRootView
				.findViewById(R.id.image_log_msg);
		if (image != null) {
			image.setImageResource(imageRes);
		}
	}

	/**
	 * 显示充值结果的提示文字
	 */
	private void setResultMsg() {
		
		String result = mResult.getMessage();
		// For code 97, the server message is replaced by fixed failure text; for any other code
		// the message is shown as given.
		if (mResult.getResultCode() == 97) {
			result = getString(R.string.m4399_qrcr_failure_message);
		}
		
		TextView msgView = (TextView) mRootView
				.findViewById(R.id.result_msg);
		// With an empty message or a missing view, the TextView keeps the visibility it has in the
		// layout.
		if (msgView != null && !QrcrString.isEmpty(result)) {
			msgView.setVisibility(View.VISIBLE);
			msgView.setText(result);
		}
	}

	/**
	 * 显示充值结果的相关信息
	 */
	private void setResultDetails() {

		String resultDetails = null;
		// 看是否是提交订单时的异常码导致的
		if (mResult.getResultCode() == 98) {
			String sdkUnknownError = QrcrChannel.getChannel().getUnknownError();
			resultDetails = getString(R.string.m4399_qrcr_order_commited_tips,
					sdkUnknownError);
		} else if (mResult.getResultCode() != 96) {
			resultDetails = mResult.getMessage();
		}

		TextView tipsView = (TextView) mRootView
				.findViewById(R.id.result_tips);
		if (!QrcrString.isEmpty(resultDetails) && tipsView != null) {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText(resultDetails);
		}
	}
	
	/**
	 * 显示支付成功的详细信息。在这里显示的是充值的游戏币数量
	 */
	private void showSuccessDetails() {
		final QrcrOrder order= QrcrOrder.getOrder();
		// The order's money value is formatted into the success string; this path runs only for
		// code 96.
		String details = QrcrString.getString(R.string.m4399_qrcr_success_money_tips, order.getMoney());
		TextView detailsView = (TextView) mRootView.findViewById(R.id.success_result_details);
		if (detailsView != null) {
			detailsView.setVisibility(View.VISIBLE);
			detailsView.setText(details);
		}
		// Only made visible; its text comes from the layout.
		TextView extraView = (TextView) mRootView.findViewById(R.id.success_result_details_extra);
		if (extraView != null) {
			extraView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 只在支付失败时才拥有功能：显示订单的内容
	 */
	private void showPayOrder() {

		// The order number is taken from the static current order; if it is empty, the order line
		// stays as the layout sets it.
		String porder = QrcrOrder.getOrder().getPorder();

		TextView orderView = (TextView) mRootView
				.findViewById(R.id.order_msg);

		if (orderView != null && !QrcrString.isEmpty(porder)) {

			orderView.setVisibility(View.VISIBLE);
			orderView.setText(QrcrString.getString(R.string.m4399_qrcr_pay_order, porder));
		}

	}


	/**
	 * 只在支付失败时才拥有功能：显示支付联系热线
	 */
	private void showHotline() {
		TextView phoneView = (TextView) mRootView
				.findViewById(R.id.service_phone_number);

		// The hotline view is only made visible; its text comes from the layout.
		if (phoneView != null) {
			phoneView.setVisibility(View.VISIBLE);
		}
	}

}
