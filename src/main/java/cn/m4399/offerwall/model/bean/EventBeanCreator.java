/*
 * Parcelable creator for EventBean itself. The untyped overrides hand off to the typed create and
 * createArray methods.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class EventBeanCreator implements Parcelable.Creator {
	public EventBean create(Parcel parcel) {
		return new EventBean(parcel);
	}

	public EventBean[] createArray(int i) {
		return new EventBean[i];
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
