/*
 * Parcelable creator that rebuilds EventBean.PageMonitorBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PageMonitorBeanCreator implements Parcelable.Creator {
	public EventBean.PageMonitorBean create(Parcel parcel) {
		return new EventBean.PageMonitorBean(parcel);
	}

	public EventBean.PageMonitorBean[] createArray(int i) {
		return new EventBean.PageMonitorBean[i];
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
