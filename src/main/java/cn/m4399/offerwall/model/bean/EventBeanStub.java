/*
 * Receiving side of a Binder interface for IEventBean. The constructor registers this object under
 * the interface descriptor. asInterface returns the local object when it is in this process and
 * otherwise wraps the binder in EventBeanProxy. onTransact turns codes 1 to 4 into setBean,
 * getBean, setMessage and getMessage on the subclass. A bean travels as an int presence flag
 * followed by its parcel body, so the sending side must write the same order and descriptor.
 */
package cn.m4399.offerwall.model.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class EventBeanStub extends Binder implements IEventBean {

	public EventBeanStub() {
		this.attachInterface(this, "cn.m4399.offerwall.model.bean.IEventBean");
	}

	public static IEventBean asInterface(IBinder obj) {
		// A null binder gives null instead of a proxy.
		if (obj == null) {
			return null;
		}

		// queryLocalInterface finds an object only when it was attached in this process. A remote
		// binder falls through to the proxy.
		IInterface iin = obj
				.queryLocalInterface("cn.m4399.offerwall.model.bean.IEventBean");
		if (iin != null && iin instanceof IEventBean) {
			return (IEventBean) iin;
		}

		return new EventBeanProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("cn.m4399.offerwall.model.bean.IEventBean");
			return true;
		}
		case 1: {
			data.enforceInterface("cn.m4399.offerwall.model.bean.IEventBean");
			EventBean arg0;
			// A zero flag means the caller sent null. Any other value means an EventBean body
			// follows in the parcel.
			if (0 != data.readInt()) {
				arg0 = EventBean.CREATOR.createFromParcel(data);
			} else {
				arg0 = null;
			}
			this.setBean(arg0);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("cn.m4399.offerwall.model.bean.IEventBean");
			EventBean result = this.getBean();
			// The exception header precedes the payload.
			reply.writeNoException();
			// The reply mirrors the request format: 1 and then the bean, or just 0 for null.
			if (result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 3: {
			data.enforceInterface("cn.m4399.offerwall.model.bean.IEventBean");
			this.setMessage(data.readString());
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("cn.m4399.offerwall.model.bean.IEventBean");
			String _result = this.getMessage();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		}
		// Any other code goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
