/*
 * Provides one shared MIConnection per connection kind, each built by loading a named
 * implementation class by reflection and constructing it with no arguments. Each instance lives in
 * its own nested holder class, so the JVM creates it only when its getter first touches the
 * holder, and at most once.
 */
package com.zalralix.client.workspaceclient.implementation;

import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.client.workspaceclient.implementation.nullconnection.MJNullConnection;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MThisPlatform;

public class MJConnection {

	/**
	 * Returns MJNullConnection when the platform check fails or when the constructed object is not
	 * an MIConnection, so callers always get a non-null connection; a null result also falls back,
	 * because instanceof is false for null.
	 */
	private static MIConnection createConnection(String connectionClassName) {
		if(MThisPlatform.getThisPlatform().isJava170OrNewer()) {
			Class<?> connectionClass = MClassUtil.loadClassByReflection(connectionClassName);
			Object connection = MReflectionUtil.constructObjectByReflection(connectionClass, new Class[0], new Object[0]);
			if( connection instanceof MIConnection ) {
				return (MIConnection)connection;
			}
		}
		return new MJNullConnection();
	}

	private static class MJFileDescriptorConnectionSingleton {
		private static final String FILEDESCRIPTORCONNECTIONCLASSNAME = "com.zalralix.client.workspaceclient.implementation.filedescriptorconnection.MJFileDescriptorConnection";
		/**
		 * Initialized by the JVM on first access to this holder class, so the reflective load
		 * happens lazily and only once.
		 */
		public static final MIConnection INSTANCE = createConnection(FILEDESCRIPTORCONNECTIONCLASSNAME);
	}

	private static class MJSimulatedConnectionSingleton {
		private static final String SIMULATEDCONNECTIONCLASSNAME = "com.zalralix.client.workspaceclient.implementation.simulatedconnection.MJSimulatedConnection";
		public static final MIConnection INSTANCE = createConnection(SIMULATEDCONNECTIONCLASSNAME);
	}

	static public MIConnection getFileDescriptionConnectionInstance() {
		return MJFileDescriptorConnectionSingleton.INSTANCE;
	}

	static public MIConnection getSimulatedConnectionInstance() {
		return MJSimulatedConnectionSingleton.INSTANCE;
	}
}
