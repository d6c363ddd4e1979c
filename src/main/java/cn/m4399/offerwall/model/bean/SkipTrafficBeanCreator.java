/*
 * Parcelable creator that rebuilds EventBean.SkipTrafficBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SkipTrafficBeanCreator implements Parcelable.Creator {
	public EventBean.SkipTrafficBean create(Parcel parcel) {
		return new EventBean.SkipTrafficBean(parcel);
	}

	public EventBean.SkipTrafficBean[] createArray(int i) {
		return new EventBean.SkipTrafficBean[i];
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
