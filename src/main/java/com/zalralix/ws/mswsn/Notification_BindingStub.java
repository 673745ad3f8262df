/*
 * Sends the notification service's two operations as SOAP 1.1 document/literal requests and maps
 * replies and faults back to Java types. The constructor fills four parallel vectors, with one
 * entry per bean type. createCall copies the stub's cached settings onto a fresh Call and, on the
 * first call only, registers those mappings. Each operation method requires an endpoint and takes
 * its OperationDesc from the static _operations table built at class load. It then invokes the
 * Call and unwraps a NotificationFault or RemoteException from the fault detail.
 */
package com.zalralix.ws.mswsn;

import com.zalralix.ws.types.ProtocolVersion;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleListDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleListSerializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis 1.4 client stub of the notification web service. Each operation is sent through an
 * org.apache.axis.client.Call built by createCall, which registers the type mappings of this
 * package on the first call.
 */
public class Notification_BindingStub extends Stub implements Notification_Port {
	/**
	 * Index i in this vector and the three below describes the same type, so all four must get
	 * their entries in the same order.
	 */
	private Vector cachedSerClasses = new Vector();
	private Vector cachedSerQNames = new Vector();
	private Vector cachedSerFactories = new Vector();
	private Vector cachedDeserFactories = new Vector();

	/**
	 * Fixed slots: 0 holds getProtocolVersion and 1 holds getNotifications; the operation methods
	 * index them directly.
	 */
	static OperationDesc[] _operations;

	static {
		// Size 2 matches the two slots _initOperationDesc1 fills; another operation needs both a
		// larger array and a new slot.
		_operations = new OperationDesc[2];
		_initOperationDesc1();
	}

	private static void _initOperationDesc1() {
		OperationDesc oper;
		ParameterDesc param;
		oper = new OperationDesc();
		oper.setName("getProtocolVersion");
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsn", "GetProtocolVersionResponse"));
		oper.setReturnClass(GetProtocolVersionResponse.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsn", "getProtocolVersionResponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		// Lets Axis turn a SOAP fault whose detail is a notificationFault element into a
		// NotificationFault object, which the operation methods rethrow.
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsn", "notificationFault"),
					  "NotificationFault",
					  new QName("http://zalralix.com/ws/mswsn", "NotificationFault"),
					  true
					 ));
		_operations[0] = oper;

		oper = new OperationDesc();
		oper.setName("getNotifications");
		// The request bean is the single body element getNotificationsRequest; the two false flags
		// keep it out of the SOAP headers.
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsn", "getNotificationsRequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsn", "GetNotificationsRequest"), GetNotificationsRequest.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsn", "GetNotificationsResponse"));
		oper.setReturnClass(GetNotificationsResponse.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsn", "getNotificationsResponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsn", "notificationFault"),
					  "NotificationFault",
					  new QName("http://zalralix.com/ws/mswsn", "NotificationFault"),
					  true
					 ));
		_operations[1] = oper;
	}

	/**
	 * Passing null makes the one-argument constructor create a new Axis Service.
	 */
	public Notification_BindingStub() throws AxisFault {
		this(null);
	}

	public Notification_BindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this(service);
		// Set after this(service), which leaves the endpoint unset; with no endpoint, every
		// operation throws NoEndPointException.
		super.cachedEndpoint = endpointURL;
	}

	public Notification_BindingStub(javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
		java.lang.Class cls;
		QName qName;
		QName qName2;
		// The factories are stored as Class objects, so createCall registers them through its
		// Class branch.
		java.lang.Class beansf = BeanSerializerFactory.class;
		java.lang.Class beandf = BeanDeserializerFactory.class;
		java.lang.Class enumsf = EnumSerializerFactory.class;
		java.lang.Class enumdf = EnumDeserializerFactory.class;
		java.lang.Class arraysf = ArraySerializerFactory.class;
		java.lang.Class arraydf = ArrayDeserializerFactory.class;
		java.lang.Class simplesf = SimpleSerializerFactory.class;
		java.lang.Class simpledf = SimpleDeserializerFactory.class;
		java.lang.Class simplelistsf = SimpleListSerializerFactory.class;
		java.lang.Class simplelistdf = SimpleListDeserializerFactory.class;
		qName = new QName("http://zalralix.com/ws/mswsn", "GetNotificationsRequest");
		cachedSerQNames.add(qName);
		cls = GetNotificationsRequest.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://zalralix.com/ws/mswsn", "GetNotificationsResponse");
		cachedSerQNames.add(qName);
		cls = GetNotificationsResponse.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://zalralix.com/ws/mswsn", "GetProtocolVersionResponse");
		cachedSerQNames.add(qName);
		cls = GetProtocolVersionResponse.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://zalralix.com/ws/mswsn", "Notification");
		cachedSerQNames.add(qName);
		cls = Notification.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://zalralix.com/ws/mswsn", "NotificationFault");
		cachedSerQNames.add(qName);
		cls = NotificationFault.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://zalralix.com/ws/mswsn", "NotificationOptions");
		cachedSerQNames.add(qName);
		cls = NotificationOptions.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		// The only registered type outside the service namespace; all seven types use the bean
		// factories.
		qName = new QName("http://zalralix.com/ws/types", "ProtocolVersion");
		cachedSerQNames.add(qName);
		cls = ProtocolVersion.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);
	}

	/**
	 * Builds a new Call on each invocation and copies the stub's cached session, credentials,
	 * endpoint, timeout, port and properties onto it. A change made on the stub therefore affects
	 * only later calls.
	 */
	protected Call createCall() throws java.rmi.RemoteException {
		try {
			Call _call = super._createCall();
			// Applied only if the session flag was set on the stub; otherwise the Call keeps its
			// own default.
			if (super.maintainSessionSet) {
				_call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null) {
				_call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				_call.setPassword(super.cachedPassword);
			}
			if (super.cachedEndpoint != null) {
				_call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			// Keys are cast to String; a non-String key throws ClassCastException, which the catch
			// below wraps in an AxisFault.
			Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				java.lang.String key = (java.lang.String) keys.nextElement();
				_call.setProperty(key, super.cachedProperties.get(key));
			}
			// All the type mapping information is registered
			// when the first call is made.
			// The type mapping information is actually registered in
			// the TypeMappingRegistry of the service, which
			// is the reason why registration is only needed for the first call.
			synchronized (this) {
				// The lock ensures that only one thread sees firstCall() as true and runs the
				// registration loop; concurrent first calls then do not both register.
				if (firstCall()) {
					// must set encoding style before registering serializers
					_call.setEncodingStyle(null);
					// Walks the four vectors by the same index. The stored factory's kind picks
					// the registerTypeMapping overload, and an entry matching neither branch is
					// skipped.
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
						QName qName = (QName) cachedSerQNames.get(i);
						java.lang.Object x = cachedSerFactories.get(i);
						if (x instanceof Class) {
							java.lang.Class sf = (java.lang.Class)
								 cachedSerFactories.get(i);
							java.lang.Class df = (java.lang.Class)
								 cachedDeserFactories.get(i);
							// With force set to false, an existing mapping for this class and
							// QName is not replaced.
							_call.registerTypeMapping(cls, qName, sf, df, false);
						} else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
							org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory)
								 cachedSerFactories.get(i);
							DeserializerFactory df = (DeserializerFactory)
								 cachedDeserFactories.get(i);
							_call.registerTypeMapping(cls, qName, sf, df, false);
						}
					}
				}
			}
			return _call;
		}
		catch (java.lang.Throwable _t) {
			// Any failure, checked or not, reaches the caller as an AxisFault that carries the
			// cause.
			throw new AxisFault("Failure trying to get the Call object", _t);
		}
	}

	/**
	 * Takes no input: the Call is invoked with an empty argument array, and the
	 * getProtocolVersionResponse element is read back into GetProtocolVersionResponse.
	 */
	public GetProtocolVersionResponse getProtocolVersion() throws java.rmi.RemoteException, NotificationFault {
		// Checked before createCall, so without an endpoint no Call is built and no type mappings
		// are registered.
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[0]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsn#getProtocolVersion");
		// A null encoding style means literal XML with no SOAP encoding. SEND_TYPE_ATTR false
		// leaves out xsi:type attributes, and PROP_DOMULTIREFS false writes objects inline instead
		// of as multi-ref hrefs.
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getProtocolVersion"));

		// Headers and attachments set on the stub are added before invoke; reply attachments are
		// extracted only on a non-exception result.
		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

			// Axis may return a RemoteException as the result instead of throwing it, so it is
			// rethrown as is.
			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					// If the cast throws, JavaUtils.convert tries to turn the result into the
					// response type instead.
					return (GetProtocolVersionResponse) _resp;
				} catch (java.lang.Exception _exception) {
					return (GetProtocolVersionResponse) JavaUtils.convert(_resp, GetProtocolVersionResponse.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			// A RemoteException or a NotificationFault found in the detail is thrown by itself, so
			// callers can catch NotificationFault directly. Any other fault, or an empty detail,
			// rethrows the original AxisFault.
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof NotificationFault) {
					throw (NotificationFault) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Same flow as getProtocolVersion, but it uses slot 1 of _operations and sends the request
	 * bean as the single argument.
	 */
	public GetNotificationsResponse getNotifications(GetNotificationsRequest request) throws java.rmi.RemoteException, NotificationFault {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[1]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsn#getNotifications");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getNotifications"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			// The request is the only element of the argument array, matching the single parameter
			// declared in _operations[1].
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (GetNotificationsResponse) _resp;
				} catch (java.lang.Exception _exception) {
					return (GetNotificationsResponse) JavaUtils.convert(_resp, GetNotificationsResponse.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof NotificationFault) {
					throw (NotificationFault) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

}
