// Stand-in for the site's Kerberos KDC, a host this machine lacks: it starts the served Apache Kerby
// simple KDC (org.apache.kerby:kerb-simplekdc) for one realm on 127.0.0.1 (UDP and TCP), for the
// single sign-on plug-ins (com.zalralix.gss) and the client's sign-on.
package com.zalralix.standin.kdc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.kerby.kerberos.kerb.KrbException;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

public final class MStandInKdc {

	public static final String REALM = "ZALRALIX.TEST";
	/** The service principal the tickets are for; its key is in service.keytab. */
	public static final String SERVICE = "HTTP/localhost";

	private MStandInKdc() {
	}

	/**
	 * Arguments: the stand-in server's server.properties (its user.NAME=PASSWORD lines become the
	 * KDC's users), the work folder and the port. Writes service.keytab and krb5.conf (realm, KDC,
	 * keytab) into the work folder and keeps running.
	 */
	public static void main(String[] args) throws IOException, KrbException {
		final Properties p = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			p.load(in);
		}
		final File dir = new File(args[1]).getAbsoluteFile();
		final int port = Integer.parseInt(args[2]);
		dir.mkdirs();
		final SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(dir);
		kdc.setKdcRealm(REALM);
		kdc.setKdcHost("127.0.0.1");
		kdc.setKdcTcpPort(port);
		kdc.setKdcUdpPort(port);
		kdc.init();
		kdc.start();
		for (final String key : p.stringPropertyNames()) {
			if (key.startsWith("user.")) {
				kdc.createPrincipal(key.substring(5), p.getProperty(key));
			}
		}
		final File keytab = new File(dir, "service.keytab");
		kdc.createAndExportPrincipals(keytab, SERVICE);
		final File krb5Conf = new File(dir, "krb5.conf");
		Files.write(krb5Conf.toPath(), ("[libdefaults]\n\tdefault_realm = " + REALM + "\n\tdefault_keytab_name = " + keytab.getPath().replace('\\', '/')
				+ "\n[realms]\n\t" + REALM + " = {\n\t\tkdc = 127.0.0.1:" + port + "\n\t}\n").getBytes("ISO-8859-1"));
		System.out.println("Stand-in KDC for " + REALM + " listening on 127.0.0.1:" + port + ", " + krb5Conf);
	}
}
