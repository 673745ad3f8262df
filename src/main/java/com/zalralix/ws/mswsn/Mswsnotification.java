/*
 * JAX-RPC service interface for the notification endpoint: it returns the endpoint's address and a
 * port stub, either for that address or for a given URL.
 */
package com.zalralix.ws.mswsn;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface Mswsnotification extends Service {
	public java.lang.String getnotificationAddress();

	public Notification_Port getnotification() throws ServiceException;

	public Notification_Port getnotification(URL portAddress) throws ServiceException;
}
