/*
 * Drives a rotating one-line topic banner that is added to a ListView as header rows rather than
 * being a View itself. initView inflates the banner, creates two 7dp spacer views and creates a
 * handler. setDataSource shows the first topic. startPlay then has the handler call autoSlider
 * every three seconds until stopPlay. Each step slides the current topic up out of the top text
 * view while the next topic slides into the bottom one. A click on the banner reports the index of
 * the topic last slid in.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;
import com.m4399.libs.utils.DensityUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GameHubTopicTopView implements View.OnClickListener {
    
    private TextView mTvContentTop;
    private TextView mTvContentBottom;
    private RelativeLayout mRLContentLayout;
    protected ArrayList<GameHubTopicInfoModel> mDataSource;
    /**
     * Holds the index of the topic shown in the bottom text view after the latest slide, or 0
     * before the first slide; onClick reports this index.
     */
    private int mCurrentItemIndex;
    private static final int SLEEP_TIME=3000;
    private Handler mHandler;
    protected boolean mIsRun;
    private View  mParent;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private View mTopPaddingView;
	private View mBottomPaddingView;
    
    public void setDataSource(ArrayList<GameHubTopicInfoModel> dataSource) {
        this.mDataSource=dataSource;
        mCurrentItemIndex=0;
        resetData();
    }
    
    public GameHubTopicInfoModel getItem(int position) {
        if(mDataSource!=null)
          return mDataSource.get(position);
        else 
            return null;
    }

    public GameHubTopicTopView(Context context) {
        initView(context);
    }
    
    /**
     * Holds the banner only through a WeakReference, so a delayed message left in the queue does
     * not keep it reachable. Once the banner is gone, the loop ends without posting again.
     */
    private static class SliderScrollHandler extends Handler{
        private WeakReference<GameHubTopicTopView> mSliderView;
        
        public SliderScrollHandler(GameHubTopicTopView sliderView) {
            mSliderView=new WeakReference<GameHubTopicTopView>(sliderView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                if(mSliderView.get()!=null) {
                    if(mSliderView.get().mIsRun) {
                        mSliderView.get().autoSlider();
                        sendEmptyMessageDelayed(0, SLEEP_TIME);
                    }
                }
                break;

            default:
                break;
            }
        }
        
    }
    
    public void startPlay() {
        if(mHandler==null) {
            return;
        }else {
            mIsRun=true;
            // Clearing pending messages first means repeated startPlay calls keep a single
            // three-second loop instead of stacking several.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, SLEEP_TIME);
        }
    }
    
    public void stopPlay() {
        if(mHandler!=null) {
            mIsRun=false;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    	this.mOnItemClickListener = onItemClickListener;
    	mRLContentLayout.setOnClickListener(this);
    }
    
    /**
     * Rows are added as non-selectable headers in this order: the optional top spacer, the banner,
     * then the bottom spacer.
     */
    public void addHeaderView(ListView listView, boolean isAddTopPadding) {
    	if(isAddTopPadding) {
    		listView.addHeaderView(mTopPaddingView, null, false);
    	}
    	listView.addHeaderView(mParent, null, false);
        listView.addHeaderView(mBottomPaddingView, null, false);
    }

    public void show() {
    	this.mRLContentLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Only the content layout is hidden, so the spacer header rows keep their height.
     */
    public void hidden() {
    	this.mRLContentLayout.setVisibility(View.GONE);
    }
    
    private void initView(Context context) {
    	mParent = LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_detail_top_topic, null);
    	int paddingHeight = DensityUtils.dip2px(context, 7);
    	mTopPaddingView = new View(context);
    	mBottomPaddingView = new View(context);
    	mTopPaddingView.setMinimumHeight(paddingHeight);
    	mBottomPaddingView.setMinimumHeight(paddingHeight);
        
		mRLContentLayout=(RelativeLayout) mParent.findViewById(R.id.rl_content);
		mTvContentTop=(TextView) mParent.findViewById(R.id.tv_content_top);
		mTvContentBottom=(TextView) mParent.findViewById(R.id.tv_content_bottom);
		
		// A Handler built without a Looper argument binds to the constructing thread's Looper, so
		// the banner must be created on a thread that has one.
		mHandler=new SliderScrollHandler(this);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null) {
        	// Parent and view are passed as null, and the index is passed as both position and id.
        	mOnItemClickListener.onItemClick(null, null, mCurrentItemIndex, mCurrentItemIndex);
        }
    }
   private void resetData() {
       if(mDataSource==null||mDataSource.size()==0) {
           return;
       }
       GameHubTopicInfoModel data = mDataSource.get(0);
       if(data != null) {
           mTvContentTop.setText(data.getSubject());
       }
   }
   
   private void autoSlider() {
       // With fewer than two topics there is nothing to rotate, so the text set by resetData
       // stays.
       if(mDataSource==null||mDataSource.size()<2) {
           return;
       }
       
       GameHubTopicInfoModel data = mDataSource.get(mCurrentItemIndex);
       if(data != null) {
           mTvContentTop.setText(data.getSubject());
       }
       // Example with three topics and index 0: the top view shows topic 0, the index becomes 1,
       // and the bottom view shows topic 1. At index 2, the index wraps back to 0.
       if(mCurrentItemIndex==mDataSource.size()-1) {
           mCurrentItemIndex=0;
       }else {
           mCurrentItemIndex++;
       }
       data = mDataSource.get(mCurrentItemIndex);
       if(data != null) {
           mTvContentBottom.setText(data.getSubject());
       }
       
       startTopAnim();
       startBottomAnim();
       
   }

   private void startTopAnim() {
	   // Both animations run for one second. The top text moves from its place to 100 pixels up,
	   // while the bottom text moves from 100 pixels below into place.
	   ObjectAnimator.ofFloat(mTvContentTop, "translationY", new float[] { 0f , -100f}).setDuration(1000).start();
   }
   private void startBottomAnim() {
	   ObjectAnimator.ofFloat(mTvContentBottom, "translationY", new float[] { 100f ,0f}).setDuration(1000).start();
   }

}
