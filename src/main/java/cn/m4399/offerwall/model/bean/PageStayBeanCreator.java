/*
 * Parcelable creator that rebuilds EventBean.PageStayBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PageStayBeanCreator implements Parcelable.Creator {
	public EventBean.PageStayBean create(Parcel parcel) {
		return new EventBean.PageStayBean(parcel);
	}

	public EventBean.PageStayBean[] createArray(int i) {
		return new EventBean.PageStayBean[i];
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
