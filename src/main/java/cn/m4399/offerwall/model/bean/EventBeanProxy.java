/*
 * Client side of a Binder interface: each call packs its arguments into a Parcel, sends it
 * synchronously through the remote IBinder and unpacks the reply. Calls are told apart by
 * transaction code (1 setBean, 2 getBean, 3 setMessage, 4 getMessage), and each one writes the
 * same interface token first, so the receiving side must check that token and use the same codes.
 * Every call obtains two Parcels and recycles both in a finally block, even when the transaction
 * throws.
 */
package cn.m4399.offerwall.model.bean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class EventBeanProxy implements IEventBean {

    private IBinder remote;

    EventBeanProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public EventBean getBean() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        EventBean _result;
        try {
            _data.writeInterfaceToken("cn.m4399.offerwall.model.bean.IEventBean");
            // Flags 0 make a blocking two-way call; readException then rethrows any exception the
            // remote side wrote into the reply, before the result is read.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // A leading int of 0 marks a null bean; any other value means a parcelled EventBean
            // follows.
            if ((0 != _reply.readInt())) {
                _result = EventBean.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setBean(EventBean bean) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("cn.m4399.offerwall.model.bean.IEventBean");
                // Mirrors the reader in getBean: 1 followed by the bean's fields, or 0 for null.
                if ((bean != null)) {
                    _data.writeInt(1);
                    bean.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            // RemoteException is rethrown without being declared
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getMessage() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("cn.m4399.offerwall.model.bean.IEventBean");
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setMessage( String s ) throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.m4399.offerwall.model.bean.IEventBean");
            _data.writeString(s);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
