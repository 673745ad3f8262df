/*
 * Implements Report_Port as an Axis client stub for a document/literal SOAP 1.1 service with
 * thirteen operations. Static code builds one OperationDesc per operation into _operations. The
 * constructors pick a Service and fill four parallel vectors of type mappings. createCall copies
 * the stub's cached settings into a fresh Call and, on the stub's first call only, registers those
 * mappings with the service. Each operation method then configures that Call with its descriptor
 * and SOAPAction, invokes it with the request bean, and turns the reply into the typed response or
 * the operation's fault type.
 */
package com.zalralix.ws.mswsr;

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
 * Axis 1.4 client stub of the report web service. Each operation is sent through an
 * org.apache.axis.client.Call built by createCall, which registers the type mappings of this
 * package on the first call.
 */
public class Report_BindingStub extends Stub implements Report_Port {
	/**
	 * Java classes of the type mappings. Entry i here belongs with entry i of cachedSerQNames,
	 * cachedSerFactories and cachedDeserFactories, so the four vectors must be appended together
	 * and stay the same length; otherwise createCall would pair a class with another type's QName
	 * or factory.
	 */
	private Vector cachedSerClasses = new Vector();
	/**
	 * Schema type QNames in the service namespace, one for each class in cachedSerClasses at the
	 * same index.
	 */
	private Vector cachedSerQNames = new Vector();
	/**
	 * Serializer factories, stored here as factory Class objects and read back by createCall,
	 * which also accepts factory instances.
	 */
	private Vector cachedSerFactories = new Vector();
	/**
	 * Deserializer factories matching cachedSerFactories position by position; the bean serializer
	 * factory always sits beside the bean deserializer factory, and the enum one beside the enum
	 * one.
	 */
	private Vector cachedDeserFactories = new Vector();

	/**
	 * Descriptors of the operations, shared by every stub instance and read by the operation
	 * methods at fixed indexes; filled once when the class loads.
	 */
	static OperationDesc[] _operations;

	static {
		// Thirteen slots: indexes 0 to 9 are filled by _initOperationDesc1 and 10 to 12 by
		// _initOperationDesc2. Adding an operation means enlarging this array and keeping the new
		// method's index in step with the slot its descriptor lands in.
		_operations = new OperationDesc[13];
		// Each init method writes its own disjoint slots, so only the array allocation above has
		// to come before them.
		_initOperationDesc1();
		_initOperationDesc2();
	}

	/**
	 * Fills slots 0 to 9. Each descriptor gives the operation name, the request element with its
	 * schema type and Java class, and the response element, type and class. It also sets document
	 * style with literal use and, except for the first, one fault. The Call that receives it
	 * through setOperation uses these to serialize the argument and deserialize the reply.
	 */
	private static void _initOperationDesc1() {
		OperationDesc oper;
		ParameterDesc param;
		// getprotocolversion, in slot 0, is the only operation built without a parameter and
		// without a fault. That is why its stub method invokes with an empty argument array and
		// rethrows any AxisFault unchanged.
		oper = new OperationDesc();
		oper.setName("getprotocolversion");
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "getprotocolversionresponseType"));
		oper.setReturnClass(GetprotocolversionresponseType.class);
		// The return QName names the response element the deserializer expects in the body; the
		// return class is what the stub method casts the result to.
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "getprotocolversionresponse"));
		// With document style and literal use, the request bean is written as the body element
		// itself and described only by the schema. The stub methods also turn off type attributes
		// and multi-refs to match this.
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		_operations[0] = oper;

		oper = new OperationDesc();
		oper.setName("getlist");
		// The request is an IN parameter carried in the body rather than a header; the two false
		// arguments are the in-header and out-header flags.
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "getlistrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "getlistrequestType"), GetlistrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "getlistresponseType"));
		oper.setReturnClass(GetlistresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "getlistresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		// Declares the service fault: the fault element, the name of the Java fault class, its
		// schema type, and true marking a complex type. A fault detail in this form can then be
		// turned into the GetlistfaultType that getlist rethrows.
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "getlistfault"),
					  "GetlistfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "getlistfaultType"),
					  true
					 ));
		// getlist reads slot 1; the later slots follow the order of the operation methods below.
		_operations[1] = oper;

		oper = new OperationDesc();
		oper.setName("getinfo");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "getinforequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "getinforequestType"), GetinforequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "getinforesponseType"));
		oper.setReturnClass(GetinforesponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "getinforesponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "getinfofault"),
					  "GetinfofaultType",
					  new QName("http://zalralix.com/ws/mswsr", "getinfofaultType"),
					  true
					 ));
		_operations[2] = oper;

		oper = new OperationDesc();
		// run, in slot 3, follows the same pattern as every operation after slot 0: exactly one IN
		// request parameter, one response element and one declared fault.
		oper.setName("run");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "runrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "runrequestType"), RunrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "runresponseType"));
		oper.setReturnClass(RunresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "runresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "runfault"),
					  "RunfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "runfaultType"),
					  true
					 ));
		_operations[3] = oper;

		oper = new OperationDesc();
		oper.setName("savefolders");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "savefoldersrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "savefoldersrequestType"), SavefoldersrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "savefoldersresponseType"));
		oper.setReturnClass(SavefoldersresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "savefoldersresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "savefoldersfault"),
					  "SavefoldersfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "savefoldersfaultType"),
					  true
					 ));
		_operations[4] = oper;

		oper = new OperationDesc();
		oper.setName("save");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "saverequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "saverequestType"), SaverequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "saveresponseType"));
		oper.setReturnClass(SaveresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "saveresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "savefault"),
					  "SavefaultType",
					  new QName("http://zalralix.com/ws/mswsr", "savefaultType"),
					  true
					 ));
		_operations[5] = oper;

		oper = new OperationDesc();
		oper.setName("searchgetrestriction");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionrequestType"), SearchgetrestrictionrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionresponseType"));
		oper.setReturnClass(SearchgetrestrictionresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionfault"),
					  "SearchgetrestrictionfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionfaultType"),
					  true
					 ));
		_operations[6] = oper;

		oper = new OperationDesc();
		oper.setName("closesession");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "closesessionrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "closesessionrequestType"), ClosesessionrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "closesessionresponseType"));
		oper.setReturnClass(ClosesessionresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "closesessionresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "closesessionfault"),
					  "ClosesessionfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "closesessionfaultType"),
					  true
					 ));
		_operations[7] = oper;

		oper = new OperationDesc();
		oper.setName("maintenance");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "maintenancerequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "maintenancerequestType"), MaintenancerequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "maintenanceresponseType"));
		oper.setReturnClass(MaintenanceresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "maintenanceresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "maintenancefault"),
					  "MaintenancefaultType",
					  new QName("http://zalralix.com/ws/mswsr", "maintenancefaultType"),
					  true
					 ));
		_operations[8] = oper;

		oper = new OperationDesc();
		// export is the last descriptor of this batch, in slot 9; slot 10 onward is built by
		// _initOperationDesc2.
		oper.setName("export");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "exportrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "exportrequestType"), ExportrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "exportresponseType"));
		oper.setReturnClass(ExportresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "exportresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "exportfault"),
					  "ExportfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "exportfaultType"),
					  true
					 ));
		_operations[9] = oper;
	}

	/**
	 * Fills slots 10 to 12 in the same way as _initOperationDesc1.
	 */
	private static void _initOperationDesc2(){
		OperationDesc oper;
		ParameterDesc param;
		oper = new OperationDesc();
		// The wire name is import; the Java method is called _import because import is a reserved
		// word in Java.
		oper.setName("import");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "importrequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "importrequestType"), ImportrequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "importresponseType"));
		oper.setReturnClass(ImportresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "importresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "importfault"),
					  "ImportfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "importfaultType"),
					  true
					 ));
		_operations[10] = oper;

		oper = new OperationDesc();
		oper.setName("getpagesetup");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "getpagesetuprequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "getpagesetuprequestType"), GetpagesetuprequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "getpagesetupresponseType"));
		oper.setReturnClass(GetpagesetupresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "getpagesetupresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "getpagesetupfault"),
					  "GetpagesetupfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "getpagesetupfaultType"),
					  true
					 ));
		_operations[11] = oper;

		oper = new OperationDesc();
		oper.setName("setpagesetup");
		param = new ParameterDesc(new QName("http://zalralix.com/ws/mswsr", "setpagesetuprequest"), ParameterDesc.IN, new QName("http://zalralix.com/ws/mswsr", "setpagesetuprequestType"), SetpagesetuprequestType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://zalralix.com/ws/mswsr", "setpagesetupresponseType"));
		oper.setReturnClass(SetpagesetupresponseType.class);
		oper.setReturnQName(new QName("http://zalralix.com/ws/mswsr", "setpagesetupresponse"));
		oper.setStyle(Style.DOCUMENT);
		oper.setUse(Use.LITERAL);
		oper.addFault(new FaultDesc(
					  new QName("http://zalralix.com/ws/mswsr", "setpagesetupfault"),
					  "SetpagesetupfaultType",
					  new QName("http://zalralix.com/ws/mswsr", "setpagesetupfaultType"),
					  true
					 ));
		// setpagesetup takes the last slot, 12; a fourteenth descriptor would not fit the 13-slot
		// array without enlarging it.
		_operations[12] = oper;
	}

	/**
	 * Creates a stub with a fresh Axis Service and no endpoint; an endpoint has to be supplied
	 * before any operation runs, or each method throws NoEndPointException.
	 */
	public Report_BindingStub() throws AxisFault {
		this(null);
	}

	/**
	 * The only constructor here that sets cachedEndpoint. The Service constructor runs first, so
	 * the type mappings are queued before the endpoint is stored.
	 */
	public Report_BindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this(service);
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * A supplied Service must be an org.apache.axis.client.Service because it is cast to one, and
	 * null is replaced by a new one. Its type mapping version is set to 1.2 before the bindings
	 * are queued.
	 */
	public Report_BindingStub(javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
		java.lang.Class cls;
		QName qName;
		QName qName2;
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
		// These calls only queue mappings in the vectors, and nothing reaches the service until
		// createCall runs for the first time. addBindings0 runs before addBindings1, so the
		// entries go from accessType to widthtypeType.
		addBindings0();
		addBindings1();
	}

	/**
	 * Queues the first block of mappings, accessType through saveoptionsType. Each block appends a
	 * QName, a class, a serializer factory and a deserializer factory; a block that skipped one of
	 * the four adds would shift every later entry out of line.
	 */
	private void addBindings0() {
		java.lang.Class cls;
			QName qName;
			QName qName2;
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
			// First entry, index 0 in all four vectors: accessType maps to AccessType with the
			// bean factories, so it is read and written property by property.
			qName = new QName("http://zalralix.com/ws/mswsr", "accessType");
			cachedSerQNames.add(qName);
			cls = AccessType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			// Index 1: alignmenttypeType uses the enum factories, so AlignmenttypeType travels as
			// a single schema value instead of a bean with child elements.
			qName = new QName("http://zalralix.com/ws/mswsr", "alignmenttypeType");
			cachedSerQNames.add(qName);
			cls = AlignmenttypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "blameType");
			cachedSerQNames.add(qName);
			cls = BlameType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "cachesetupType");
			cachedSerQNames.add(qName);
			cls = CachesetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "closesessionfaultType");
			cachedSerQNames.add(qName);
			cls = ClosesessionfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "closesessionoptionsType");
			cachedSerQNames.add(qName);
			cls = ClosesessionoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "closesessionrequestType");
			cachedSerQNames.add(qName);
			cls = ClosesessionrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "closesessionresponseType");
			cachedSerQNames.add(qName);
			cls = ClosesessionresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "columnlayoutType");
			cachedSerQNames.add(qName);
			cls = ColumnlayoutType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "columnselectiondatafieldType");
			cachedSerQNames.add(qName);
			cls = ColumnselectiondatafieldType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "columnselectiondataType");
			cachedSerQNames.add(qName);
			cls = ColumnselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "columnselectionsetupType");
			cachedSerQNames.add(qName);
			cls = ColumnselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "columnselectionType");
			cachedSerQNames.add(qName);
			cls = ColumnselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "criteriaType");
			cachedSerQNames.add(qName);
			cls = CriteriaType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "datasourceType");
			cachedSerQNames.add(qName);
			cls = DatasourceType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "definitionsType");
			cachedSerQNames.add(qName);
			cls = DefinitionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "dynamicfieldgroupdefType");
			cachedSerQNames.add(qName);
			cls = DynamicfieldgroupdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "entrydefType");
			cachedSerQNames.add(qName);
			cls = EntrydefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "entrydeftypeType");
			cachedSerQNames.add(qName);
			cls = EntrydeftypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "entrygroupdefType");
			cachedSerQNames.add(qName);
			cls = EntrygroupdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "entrygroupType");
			cachedSerQNames.add(qName);
			cls = EntrygroupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "entryType");
			cachedSerQNames.add(qName);
			cls = EntryType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportdefType");
			cachedSerQNames.add(qName);
			cls = ExportdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportfaultType");
			cachedSerQNames.add(qName);
			cls = ExportfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportoptionsType");
			cachedSerQNames.add(qName);
			cls = ExportoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportrequestType");
			cachedSerQNames.add(qName);
			cls = ExportrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportresponseType");
			cachedSerQNames.add(qName);
			cls = ExportresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportselectiondataType");
			cachedSerQNames.add(qName);
			cls = ExportselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportselectionsetupType");
			cachedSerQNames.add(qName);
			cls = ExportselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "exportselectionType");
			cachedSerQNames.add(qName);
			cls = ExportselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "fielddefsType");
			cachedSerQNames.add(qName);
			cls = FielddefsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "fielddefType");
			cachedSerQNames.add(qName);
			cls = FielddefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "fieldentryType");
			cachedSerQNames.add(qName);
			cls = FieldentryType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "fieldgroupelementType");
			cachedSerQNames.add(qName);
			cls = FieldgroupelementType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "fieldgroupelementtypeType");
			cachedSerQNames.add(qName);
			cls = FieldgroupelementtypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "filedefType");
			cachedSerQNames.add(qName);
			cls = FiledefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "filetypeType");
			cachedSerQNames.add(qName);
			cls = FiletypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "functiondefType");
			cachedSerQNames.add(qName);
			cls = FunctiondefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "functiongroupdefsType");
			cachedSerQNames.add(qName);
			cls = FunctiongroupdefsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "functiongroupdefType");
			cachedSerQNames.add(qName);
			cls = FunctiongroupdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getinfofaultType");
			cachedSerQNames.add(qName);
			cls = GetinfofaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getinfooptionsType");
			cachedSerQNames.add(qName);
			cls = GetinfooptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getinforequestType");
			cachedSerQNames.add(qName);
			cls = GetinforequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getinforesponseType");
			cachedSerQNames.add(qName);
			cls = GetinforesponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getlistfaultType");
			cachedSerQNames.add(qName);
			cls = GetlistfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getlistoptionsType");
			cachedSerQNames.add(qName);
			cls = GetlistoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getlistrequestType");
			cachedSerQNames.add(qName);
			cls = GetlistrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getlistresponseType");
			cachedSerQNames.add(qName);
			cls = GetlistresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getpagesetupfaultType");
			cachedSerQNames.add(qName);
			cls = GetpagesetupfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getpagesetupoptionsType");
			cachedSerQNames.add(qName);
			cls = GetpagesetupoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getpagesetuprequestType");
			cachedSerQNames.add(qName);
			cls = GetpagesetuprequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getpagesetupresponseType");
			cachedSerQNames.add(qName);
			cls = GetpagesetupresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "getprotocolversionresponseType");
			cachedSerQNames.add(qName);
			cls = GetprotocolversionresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "handlingType");
			cachedSerQNames.add(qName);
			cls = HandlingType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "helpType");
			cachedSerQNames.add(qName);
			cls = HelpType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "importfaultType");
			cachedSerQNames.add(qName);
			cls = ImportfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "importfaulttypeType");
			cachedSerQNames.add(qName);
			cls = ImportfaulttypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "importoptionsType");
			cachedSerQNames.add(qName);
			cls = ImportoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "importrequestType");
			cachedSerQNames.add(qName);
			cls = ImportrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "importresponseType");
			cachedSerQNames.add(qName);
			cls = ImportresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "layoutdefType");
			cachedSerQNames.add(qName);
			cls = LayoutdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "layoutselectiondataType");
			cachedSerQNames.add(qName);
			cls = LayoutselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "layoutselectionsetupType");
			cachedSerQNames.add(qName);
			cls = LayoutselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "layoutselectionType");
			cachedSerQNames.add(qName);
			cls = LayoutselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "maintenancefaultType");
			cachedSerQNames.add(qName);
			cls = MaintenancefaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "maintenanceoptionsType");
			cachedSerQNames.add(qName);
			cls = MaintenanceoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "maintenancerequestType");
			cachedSerQNames.add(qName);
			cls = MaintenancerequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "maintenanceresponseType");
			cachedSerQNames.add(qName);
			cls = MaintenanceresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "outputformatType");
			cachedSerQNames.add(qName);
			cls = OutputformatType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "outputType");
			cachedSerQNames.add(qName);
			cls = OutputType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "paperformatdefType");
			cachedSerQNames.add(qName);
			cls = PaperformatdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "paperorientationdefType");
			cachedSerQNames.add(qName);
			cls = PaperorientationdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "printselectiondataType");
			cachedSerQNames.add(qName);
			cls = PrintselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "printselectionsetupType");
			cachedSerQNames.add(qName);
			cls = PrintselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "printselectionType");
			cachedSerQNames.add(qName);
			cls = PrintselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			// These QNames match the XML types set in PropertiesType_Helper,
			// ProtocolversionType_Helper and ReportType_Helper. The class and schema type
			// registered here are therefore the same ones those descriptors describe.
			qName = new QName("http://zalralix.com/ws/mswsr", "propertiesType");
			cachedSerQNames.add(qName);
			cls = PropertiesType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "protocolversionType");
			cachedSerQNames.add(qName);
			cls = ProtocolversionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "reportgroupelementstartType");
			cachedSerQNames.add(qName);
			cls = ReportgroupelementstartType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "reportgroupelementType");
			cachedSerQNames.add(qName);
			cls = ReportgroupelementType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "reportgroupelementtypeType");
			cachedSerQNames.add(qName);
			cls = ReportgroupelementtypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "reportlayoutType");
			cachedSerQNames.add(qName);
			cls = ReportlayoutType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "reportType");
			cachedSerQNames.add(qName);
			cls = ReportType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "rglreportType");
			cachedSerQNames.add(qName);
			cls = RglreportType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "rowselectiondataType");
			cachedSerQNames.add(qName);
			cls = RowselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "rowselectionsetupType");
			cachedSerQNames.add(qName);
			cls = RowselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "rowselectionType");
			cachedSerQNames.add(qName);
			cls = RowselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runfaultType");
			cachedSerQNames.add(qName);
			cls = RunfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runfaulttypeType");
			cachedSerQNames.add(qName);
			cls = RunfaulttypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runoptionsType");
			cachedSerQNames.add(qName);
			cls = RunoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runrequestType");
			cachedSerQNames.add(qName);
			cls = RunrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runresponseType");
			cachedSerQNames.add(qName);
			cls = RunresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runselectionsetupType");
			cachedSerQNames.add(qName);
			cls = RunselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "runselectionType");
			cachedSerQNames.add(qName);
			cls = RunselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefaultType");
			cachedSerQNames.add(qName);
			cls = SavefaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefaulttypeType");
			cachedSerQNames.add(qName);
			cls = SavefaulttypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefoldersfaultType");
			cachedSerQNames.add(qName);
			cls = SavefoldersfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefoldersoptionsType");
			cachedSerQNames.add(qName);
			cls = SavefoldersoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefoldersrequestType");
			cachedSerQNames.add(qName);
			cls = SavefoldersrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "savefoldersresponseType");
			cachedSerQNames.add(qName);
			cls = SavefoldersresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			// Last entry of the first block; addBindings1 continues with saverequestType.
			qName = new QName("http://zalralix.com/ws/mswsr", "saveoptionsType");
			cachedSerQNames.add(qName);
			cls = SaveoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

	}
	/**
	 * Queues the remaining mappings, saverequestType through widthtypeType. It runs after
	 * addBindings0, so these entries take the indexes that follow the first block.
	 */
	private void addBindings1() {
		java.lang.Class cls;
			QName qName;
			QName qName2;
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
			qName = new QName("http://zalralix.com/ws/mswsr", "saverequestType");
			cachedSerQNames.add(qName);
			cls = SaverequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "saveresponseType");
			cachedSerQNames.add(qName);
			cls = SaveresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchdefsType");
			cachedSerQNames.add(qName);
			cls = SearchdefsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchdefType");
			cachedSerQNames.add(qName);
			cls = SearchdefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchfieldmapType");
			cachedSerQNames.add(qName);
			cls = SearchfieldmapType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionfaultType");
			cachedSerQNames.add(qName);
			cls = SearchgetrestrictionfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionoptionsType");
			cachedSerQNames.add(qName);
			cls = SearchgetrestrictionoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionrequestType");
			cachedSerQNames.add(qName);
			cls = SearchgetrestrictionrequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchgetrestrictionresponseType");
			cachedSerQNames.add(qName);
			cls = SearchgetrestrictionresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchtargetfieldvaluesType");
			cachedSerQNames.add(qName);
			cls = SearchtargetfieldvaluesType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchtargetfieldvalueType");
			cachedSerQNames.add(qName);
			cls = SearchtargetfieldvalueType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "searchType");
			cachedSerQNames.add(qName);
			cls = SearchType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "setpagesetupfaultType");
			cachedSerQNames.add(qName);
			cls = SetpagesetupfaultType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "setpagesetupoptionsType");
			cachedSerQNames.add(qName);
			cls = SetpagesetupoptionsType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "setpagesetuprequestType");
			cachedSerQNames.add(qName);
			cls = SetpagesetuprequestType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "setpagesetupresponseType");
			cachedSerQNames.add(qName);
			cls = SetpagesetupresponseType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "showbydefType");
			cachedSerQNames.add(qName);
			cls = ShowbydefType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "showbyselectiondataType");
			cachedSerQNames.add(qName);
			cls = ShowbyselectiondataType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "showbyselectionsetupType");
			cachedSerQNames.add(qName);
			cls = ShowbyselectionsetupType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "showbyselectionType");
			cachedSerQNames.add(qName);
			cls = ShowbyselectionType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			// usertimestampType is the schema type PropertiesType_Helper gives to created,
			// modified and datagenerated. This entry maps that QName to UsertimestampType for
			// those nested elements.
			qName = new QName("http://zalralix.com/ws/mswsr", "usertimestampType");
			cachedSerQNames.add(qName);
			cls = UsertimestampType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "valueType");
			cachedSerQNames.add(qName);
			cls = ValueType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(beansf);
			cachedDeserFactories.add(beandf);

			qName = new QName("http://zalralix.com/ws/mswsr", "valuetypeType");
			cachedSerQNames.add(qName);
			cls = ValuetypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);

			// Final entry, widthtypeType with the enum factories; the vectors are complete once
			// this method returns.
			qName = new QName("http://zalralix.com/ws/mswsr", "widthtypeType");
			cachedSerQNames.add(qName);
			cls = WidthtypeType.class;
			cachedSerClasses.add(cls);
			cachedSerFactories.add(enumsf);
			cachedDeserFactories.add(enumdf);
	}

	/**
	 * Builds a new Call for one operation. It copies the session flag, credentials, endpoint,
	 * timeout, port name and properties cached on the stub, then registers the queued type
	 * mappings on the stub's first call. Any failure is wrapped in an AxisFault.
	 */
	protected Call createCall() throws java.rmi.RemoteException {
		try {
			// Gets a new Call from the stub's Service, the object whose type mapping registry
			// holds the registered mappings.
			Call _call = super._createCall();
			// Session maintenance is copied only if it was set explicitly on the stub, so an unset
			// stub leaves the Call's own default.
			if (super.maintainSessionSet) {
				_call.setMaintainSession(super.maintainSession);
			}
			// Credentials are set on the Call only when cached, so a stub without a username or
			// password sends none.
			if (super.cachedUsername != null) {
				_call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				_call.setPassword(super.cachedPassword);
			}
			// For this stub's operation methods this is never null here, because each one checks
			// cachedEndpoint before calling createCall.
			if (super.cachedEndpoint != null) {
				_call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			// Timeout and port name likewise apply only when set; otherwise the Call keeps the
			// Axis defaults.
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			// Every property stored on the stub is copied to each new Call; keys are expected to
			// be Strings because each one is cast to String.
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
				// The lock makes a concurrent second caller wait until the first has finished
				// registering, so no Call is returned before the mappings exist. firstCall turns
				// false after its first use, so the loop runs once per stub.
				if (firstCall()) {
					// must set encoding style before registering serializers
					_call.setEncodingStyle(null);
					// Walks the four vectors by shared index. For example, i = 0 registers
					// AccessType with accessType and the bean serializer and deserializer factory
					// classes, and i = 1 registers AlignmenttypeType with the enum factories.
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
						QName qName = (QName) cachedSerQNames.get(i);
						java.lang.Object x = cachedSerFactories.get(i);
						// Every factory queued by addBindings0 and addBindings1 is a Class, so
						// those entries take this branch; the branch below takes factory objects
						// instead.
						if (x instanceof Class) {
							java.lang.Class sf = (java.lang.Class)
								 cachedSerFactories.get(i);
							java.lang.Class df = (java.lang.Class)
								 cachedDeserFactories.get(i);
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
			// Wraps anything thrown, including runtime errors, so callers see only an AxisFault.
			// AxisFault is a RemoteException and fits the declared throws clause.
			throw new AxisFault("Failure trying to get the Call object", _t);
		}
	}

	/**
	 * Asks the service for its protocol version. It passes no arguments because its descriptor has
	 * no parameter, and it declares no service fault, so every AxisFault leaves unchanged.
	 */
	public GetprotocolversionresponseType getprotocolversion() throws java.rmi.RemoteException {
		// Checked before a Call is built, so a missing endpoint fails at once with
		// NoEndPointException and never reaches createCall or the first-call registration.
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		// Binds the descriptor in slot 0, which supplies the return element, type and class used
		// to deserialize the reply.
		_call.setOperation(_operations[0]);
		// The HTTP SOAPAction header carries the service namespace with the operation name
		// appended after a hash sign.
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#getprotocolversion");
		// A null encoding style means no SOAP encoding, matching the literal use in the
		// descriptor; the first-call registration in createCall also ran with it null.
		_call.setEncodingStyle(null);
		// Turns off xsi:type attributes on outgoing elements, since literal messages are described
		// by the schema alone.
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		// Turns off multi-reference encoding, so an object referenced twice in the request is
		// written inline at each place instead of through href and id.
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		// Fixes the envelope to SOAP 1.1 for this call.
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getprotocolversion"));

		// Adds any SOAP headers set on the stub to this request.
		setRequestHeaders(_call);
		// Attaches any attachments set on the stub to the outgoing message.
		setAttachments(_call);
		try {
			// Empty argument array because the operation takes no request bean; invoke returns
			// only after the reply has been deserialized or a fault thrown.
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

			// A RemoteException that comes back as the result value instead of being thrown is
			// rethrown here, so callers never receive it as a response.
			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				// Reached only on success, so the reply's attachments are copied to the stub only
				// when a response object is returned.
				extractAttachments(_call);
				try {
					// Normally the deserializer has already produced the declared class and this
					// cast succeeds.
					return (GetprotocolversionresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					// If the cast throws, JavaUtils.convert tries to turn the value into the
					// declared class, and its result is cast again.
					return (GetprotocolversionresponseType) JavaUtils.convert(_resp, GetprotocolversionresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			// No fault type is declared for this operation, so the AxisFault is passed on as it
			// is.
			throw axisFaultException;
		}
	}

	/**
	 * Sends a GetlistrequestType through descriptor slot 1 and returns the GetlistresponseType. A
	 * fault whose detail deserializes to GetlistfaultType surfaces as that checked exception.
	 */
	public GetlistresponseType getlist(GetlistrequestType request) throws java.rmi.RemoteException, GetlistfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[1]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#getlist");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getlist"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			// The request bean is the single argument, matching the one IN parameter of the
			// descriptor; it is passed to Axis as it is, null included.
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (GetlistresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (GetlistresponseType) JavaUtils.convert(_resp, GetlistresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			// Picks what to throw from the fault detail: a RemoteException in the detail comes
			// first, then a GetlistfaultType, and anything else, including a fault with no detail,
			// leaves as the original AxisFault. For example, a fault carrying a getlistfault
			// element gives a GetlistfaultType, while a transport error gives the AxisFault
			// itself.
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof GetlistfaultType) {
					throw (GetlistfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Same sequence as getlist with descriptor slot 2 and a SOAPAction ending in getinfo; a
	 * GetinfofaultType in the fault detail is thrown as that type.
	 */
	public GetinforesponseType getinfo(GetinforequestType request) throws java.rmi.RemoteException, GetinfofaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		// Slot 2 must hold the getinfo descriptor, since the element names and the return class
		// used for this call come from it.
		_call.setOperation(_operations[2]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#getinfo");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getinfo"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (GetinforesponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (GetinforesponseType) JavaUtils.convert(_resp, GetinforesponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof GetinfofaultType) {
					throw (GetinfofaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes the run operation through descriptor slot 3 with a RunrequestType and returns a
	 * RunresponseType; RunfaultType is the declared checked fault.
	 */
	public RunresponseType run(RunrequestType request) throws java.rmi.RemoteException, RunfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[3]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#run");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "run"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (RunresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (RunresponseType) JavaUtils.convert(_resp, RunresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof RunfaultType) {
					throw (RunfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes savefolders through slot 4. Besides a RemoteException, it can throw the
	 * SavefoldersfaultType taken from the fault detail.
	 */
	public SavefoldersresponseType savefolders(SavefoldersrequestType request) throws java.rmi.RemoteException, SavefoldersfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[4]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#savefolders");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "savefolders"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (SavefoldersresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (SavefoldersresponseType) JavaUtils.convert(_resp, SavefoldersresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof SavefoldersfaultType) {
					throw (SavefoldersfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes save through slot 5 with a SaverequestType. Its fault branch matches a SavefaultType
	 * or a subclass of it in the detail, not SavefoldersfaultType.
	 */
	public SaveresponseType save(SaverequestType request) throws java.rmi.RemoteException, SavefaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[5]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#save");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "save"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (SaveresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (SaveresponseType) JavaUtils.convert(_resp, SaveresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof SavefaultType) {
					throw (SavefaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes searchgetrestriction through slot 6. Its request, response and fault mappings are
	 * among those queued by addBindings1.
	 */
	public SearchgetrestrictionresponseType searchgetrestriction(SearchgetrestrictionrequestType request) throws java.rmi.RemoteException, SearchgetrestrictionfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[6]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#searchgetrestriction");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "searchgetrestriction"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (SearchgetrestrictionresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (SearchgetrestrictionresponseType) JavaUtils.convert(_resp, SearchgetrestrictionresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof SearchgetrestrictionfaultType) {
					throw (SearchgetrestrictionfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes closesession through slot 7 with a ClosesessionrequestType and returns a
	 * ClosesessionresponseType; ClosesessionfaultType is the declared fault.
	 */
	public ClosesessionresponseType closesession(ClosesessionrequestType request) throws java.rmi.RemoteException, ClosesessionfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[7]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#closesession");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "closesession"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (ClosesessionresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (ClosesessionresponseType) JavaUtils.convert(_resp, ClosesessionresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof ClosesessionfaultType) {
					throw (ClosesessionfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes maintenance through slot 8. Like each method here, it builds a new Call on every
	 * invocation, so settings changed on the stub between calls apply to the next one.
	 */
	public MaintenanceresponseType maintenance(MaintenancerequestType request) throws java.rmi.RemoteException, MaintenancefaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[8]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#maintenance");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "maintenance"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (MaintenanceresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (MaintenanceresponseType) JavaUtils.convert(_resp, MaintenanceresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof MaintenancefaultType) {
					throw (MaintenancefaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes export through slot 9, the last descriptor built by _initOperationDesc1;
	 * ExportfaultType is its declared fault.
	 */
	public ExportresponseType export(ExportrequestType request) throws java.rmi.RemoteException, ExportfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[9]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#export");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "export"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (ExportresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (ExportresponseType) JavaUtils.convert(_resp, ExportresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof ExportfaultType) {
					throw (ExportfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes the import operation through slot 10, the first descriptor built by
	 * _initOperationDesc2. The SOAPAction and operation name use import, not the Java name
	 * _import.
	 */
	public ImportresponseType _import(ImportrequestType request) throws java.rmi.RemoteException, ImportfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[10]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#import");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "import"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (ImportresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (ImportresponseType) JavaUtils.convert(_resp, ImportresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof ImportfaultType) {
					throw (ImportfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes getpagesetup through slot 11 and returns a GetpagesetupresponseType;
	 * GetpagesetupfaultType is thrown when the fault detail holds one.
	 */
	public GetpagesetupresponseType getpagesetup(GetpagesetuprequestType request) throws java.rmi.RemoteException, GetpagesetupfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[11]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#getpagesetup");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "getpagesetup"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (GetpagesetupresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (GetpagesetupresponseType) JavaUtils.convert(_resp, GetpagesetupresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof GetpagesetupfaultType) {
					throw (GetpagesetupfaultType) axisFaultException.detail;
				}
			}
			throw axisFaultException;
		}
	}

	/**
	 * Invokes setpagesetup through slot 12, the last slot of _operations. Its fault branch checks
	 * for SetpagesetupfaultType, not the getpagesetup variant.
	 */
	public SetpagesetupresponseType setpagesetup(SetpagesetuprequestType request) throws java.rmi.RemoteException, SetpagesetupfaultType {
		if (super.cachedEndpoint == null) {
			throw new NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[12]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://zalralix.com/ws/mswsr#setpagesetup");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "setpagesetup"));

		setRequestHeaders(_call);
		setAttachments(_call);
		try {
			java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)_resp;
			} else {
				extractAttachments(_call);
				try {
					return (SetpagesetupresponseType) _resp;
				} catch (java.lang.Exception _exception) {
					return (SetpagesetupresponseType) JavaUtils.convert(_resp, SetpagesetupresponseType.class);
				}
			}
		} catch (AxisFault axisFaultException) {
			if (axisFaultException.detail != null) {
				if (axisFaultException.detail instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) axisFaultException.detail;
				}
				if (axisFaultException.detail instanceof SetpagesetupfaultType) {
					throw (SetpagesetupfaultType) axisFaultException.detail;
				}
			}
			// Any other fault, such as one whose detail is of another type, propagates as the
			// AxisFault.
			throw axisFaultException;
		}
	}

}
