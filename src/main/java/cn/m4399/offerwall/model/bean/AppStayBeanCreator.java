/*
 * Parcelable creator that rebuilds EventBean.AppStayBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AppStayBeanCreator implements Parcelable.Creator {
	public EventBean.AppStayBean create(Parcel parcel) {
		return new EventBean.AppStayBean(parcel);
	}

	public EventBean.AppStayBean[] createArray(int i) {
		return new EventBean.AppStayBean[i];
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
