/*
 * Declares the report service's remote operations as a java.rmi.Remote interface, which a client
 * stub or a server implementation can implement. Every operation except getprotocolversion takes
 * one request bean and returns one response bean. Transport failures surface as RemoteException,
 * and errors the service reports surface as that operation's own fault type.
 */
package com.zalralix.ws.mswsr;

/**
 * Operations of the report web service, as described in its WSDL file.
 */
public interface Report_Port extends java.rmi.Remote {
	/**
	 * Takes no request and declares no service fault, so the only failure it can throw is a
	 * RemoteException.
	 */
	public GetprotocolversionresponseType getprotocolversion() throws java.rmi.RemoteException;
	public GetlistresponseType getlist(GetlistrequestType request) throws java.rmi.RemoteException, GetlistfaultType;
	public GetinforesponseType getinfo(GetinforequestType request) throws java.rmi.RemoteException, GetinfofaultType;
	public RunresponseType run(RunrequestType request) throws java.rmi.RemoteException, RunfaultType;
	public SavefoldersresponseType savefolders(SavefoldersrequestType request) throws java.rmi.RemoteException, SavefoldersfaultType;
	public SaveresponseType save(SaverequestType request) throws java.rmi.RemoteException, SavefaultType;
	public SearchgetrestrictionresponseType searchgetrestriction(SearchgetrestrictionrequestType request) throws java.rmi.RemoteException, SearchgetrestrictionfaultType;
	public ClosesessionresponseType closesession(ClosesessionrequestType request) throws java.rmi.RemoteException, ClosesessionfaultType;
	public MaintenanceresponseType maintenance(MaintenancerequestType request) throws java.rmi.RemoteException, MaintenancefaultType;
	public ExportresponseType export(ExportrequestType request) throws java.rmi.RemoteException, ExportfaultType;
	/**
	 * A Java method cannot be named import because it is a reserved word, so this operation has a
	 * leading underscore; its request, response and fault types keep the Import spelling.
	 */
	public ImportresponseType _import(ImportrequestType request) throws java.rmi.RemoteException, ImportfaultType;
	public GetpagesetupresponseType getpagesetup(GetpagesetuprequestType request) throws java.rmi.RemoteException, GetpagesetupfaultType;
	public SetpagesetupresponseType setpagesetup(SetpagesetuprequestType request) throws java.rmi.RemoteException, SetpagesetupfaultType;
}
