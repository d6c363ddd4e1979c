/*
 * Lets the user pick a recharge amount from the channel's allowed list and then go back to the
 * confirm page. initModel splits the channel's comma-separated amount string into mMoneyTable.
 * onCreateView builds a grid of buttons from that table, shows a zero amount and keeps the pay
 * button disabled until an amount is picked. A pick writes the amount into the shared order
 * singleton, and the new confirm page reads that order when it is created.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.ations.QrcrBackAction;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.markupartist.android.widget.ActionBar;

public class QrcrReselectFragment extends AbsDialogFragment implements View.OnClickListener {
    /** The tag of QrcrReselectFragment class. */
    protected static final String TAG = "QrcrReselectFragment";
    /**
     * This amount is shown in the indicator before any button is picked.
     */
    private static final String DEFAULT_MONEY = "0";
    private GridView mMoneyGridView;
    private String[] mMoneyTable;
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_fragment_qrcr_page_reselect, container, false);
        // 去支付
        Button qrcrBtn = (Button) mRootView.findViewById(R.id.goto_pay_btn);
        // The button stays disabled until onMoneyChanged gets a non-empty amount.
        qrcrBtn.setEnabled(false);
        qrcrBtn.setOnClickListener(this);
        // 刷新标题栏
        refreshTitleBar();
        // 构建"金额清单"
        createMoneyTable();
        // 设置金额指示
        setMoneyIndicator(DEFAULT_MONEY);
        return mRootView;
    }

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    protected void initModel() { 
        String allowdMoney = QrcrChannel.getChannel().getHandMoney();
        if (allowdMoney != null) {
            // Only the ends of the string are trimmed. For example, " 10,20, 30 " gives "10", "20"
            // and " 30". A null string leaves mMoneyTable null, so the grid is empty.
            mMoneyTable = allowdMoney.trim().split(",");
        }
    }


    /**
     * {@inheritDoc} 
     */
    @Override
    protected void refreshTitleBar() { 
        ActionBar bar = mUITransformer.getHostActionBar();
        bar.setBackIndicatorTitle(this.getString(R.string.m4399_qrcr_title_select_money));
        bar.setBackAction(this.getString(R.string.m4399_qrcr_title_select_money), new QrcrBackAction() {
            @Override
            public void performAction(View view) {
                mUITransformer.goBack(); 
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.goto_pay_btn) {
            QrcrConfirmFragment pf = new QrcrConfirmFragment();
            // The new confirm page loads the order in its initModel, so it shows the amount just
            // picked.
            mUITransformer.switchFragment(pf, AbsDialogFragment.MODE_CLEAR_STACK);
        } 
    }
 
    /**
     * 构建金额清单
     */
    private void createMoneyTable() {
        // If a grid already exists from an earlier build, its children are cleared before the
        // adapter is replaced.
        if (mMoneyGridView != null) {
            mMoneyGridView.removeAllViewsInLayout();
        }
        // 金额表
        mMoneyGridView = (GridView) mRootView.findViewById(R.id.money_table);
        mMoneyGridView.setAdapter(new MoneyGridviewAdapter()); 
            
    }
    /**
     * 设置金额指示
     */
    private void setMoneyIndicator(String lastClickedMoney) {
        TextView moneyTv = (TextView) mRootView.findViewById(R.id.recharge_amount);
        if (moneyTv != null) {
            String moneyIndicator = this.getString(R.string.m4399_qrcr_money_indicator_formater, lastClickedMoney);
            moneyTv.setText(moneyIndicator);
        }
    }

    /**
     * 设置金额
     * 
     * @param money 所选金额
     */
    private void onMoneyChanged(String money) {
        setMoneyIndicator(money);
        // An empty amount still updates the indicator, but it leaves the button state and the
        // order unchanged.
        if (!TextUtils.isEmpty(money)) {
            Button qrcrBtn = (Button) mRootView.findViewById(R.id.goto_pay_btn);
            if (qrcrBtn != null) {
                qrcrBtn.setEnabled(true);
            }
            QrcrOrder.getOrder().setMoney(money);
        }
    }

    private class MoneyGridviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null table counts as zero items, so getItem and getView are never asked for a
            // position.
            return mMoneyTable == null ? 0 : mMoneyTable.length;
        }

        @Override
        public Object getItem(int pos) {
            return mMoneyTable[pos];
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, final ViewGroup parent) {
            View item;
            final Button button;
            // Recycled item views are rebound, and each bind clears the selection. A selected
            // button that scrolls away and comes back is no longer highlighted.
            if (convertView == null) {
                item = LayoutInflater.from(getActivity())
                        .inflate(R.layout.m4399_view_button_qrcr_money_item, null);
            } else {
                item = convertView;
            }
            button = (Button) item.findViewById(R.id.money_table_item);
            button.setText(getString(R.string.m4399_qrcr_money_item_formater, mMoneyTable[pos]));
            button.setSelected(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { 
                    // 取消同层按钮状态
                    for (int i = parent.getChildCount(); i > 0; i--) {
                        Button otherButton = (Button) parent.getChildAt(i - 1).findViewById(R.id.money_table_item);
                        if (otherButton != null) {
                            otherButton.setSelected(false);
                        }
                    }
                    button.setSelected(true);
                    onMoneyChanged(mMoneyTable[pos]);
                }
            });
            return item;
        }
    }
}
