/*
 * Parcelable creator that rebuilds EventBean.DownloadBean objects from a Parcel. The untyped
 * createFromParcel and newArray overrides hand off to the typed create and createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadBeanCreator implements Parcelable.Creator {
	public EventBean.DownloadBean create(Parcel parcel) {
		return new EventBean.DownloadBean(parcel);
	}

	public EventBean.DownloadBean[] createArray(int i) {
		return new EventBean.DownloadBean[i];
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
