package cn.m4399.offerwall.model.bean;

import cn.m4399.offerwall.R;

/**
 * Icons of task states in the task list, indexed by state.
 */
public interface TaskStateIcons {
	/**
	 * Five entries for states 0 to 4, and states 3 and 4 share the expired icon. A state outside
	 * that range throws when used as an index.
	 */
	int[] stateIcons = {
			// 待展示，可领取
			R.drawable.m4399_fw_btn_task_state_achievable,
			// 已领取(运行)
			R.drawable.m4399_fw_btn_task_state_running,
			// 已完成
			R.drawable.m4399_fw_btn_task_state_finished,
			// 已过期
			R.drawable.m4399_fw_btn_task_state_expired,
			R.drawable.m4399_fw_btn_task_state_expired, };
}
