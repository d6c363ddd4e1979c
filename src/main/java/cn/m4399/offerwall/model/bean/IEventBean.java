package cn.m4399.offerwall.model.bean;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for passing one EventBean and one message string between processes; setBean
 * alone declares no RemoteException.
 */
public interface IEventBean extends IInterface {

	public EventBean getBean() throws RemoteException;
	
	public void setBean(EventBean arg);
	public void setMessage(String msg) throws RemoteException;
	public String getMessage() throws RemoteException;
	
}
