/*
 * Parcelable creator that rebuilds EventBean.InstallBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class InstallBeanCreator implements Parcelable.Creator {
	public EventBean.InstallBean create(Parcel parcel) {
		return new EventBean.InstallBean(parcel);
	}

	public EventBean.InstallBean[] createArray(int i) {
		return new EventBean.InstallBean[i];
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
