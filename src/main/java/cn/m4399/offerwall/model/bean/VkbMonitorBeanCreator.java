package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds EventBean.VkbMonitorBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
final class VkbMonitorBeanCreator implements Parcelable.Creator {
	public EventBean.VkbMonitorBean create(Parcel parcel) {
		return new EventBean.VkbMonitorBean(parcel);
	}

	public EventBean.VkbMonitorBean[] createArray(int i) {
		return new EventBean.VkbMonitorBean[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return create(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}
}
