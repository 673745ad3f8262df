/*
 * Applet that, on start, reads the portal_feedbackUrl parameter, appends the VM version to it as a
 * javaVersion query parameter and asks the browser to show the resulting page. A missing parameter
 * is reported on standard output, and encoding or URL errors are printed as stack traces.
 */
package com.zalralix.client.portal.versioncheck;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class VersionCheckApplet extends Applet {
	@Override
	public void init() {
		super.init();
		setBackground(Color.white);
	}
	
	@Override
	public void start() {
		// Report the Java version back to the portal
		super.start();
		try {
			try {
				String viaQuotedVmVersion = URLEncoder.encode(System.getProperty("java.vm.version"), "US-ASCII");
				// The value is encoded twice, so characters escaped in the first pass are escaped
				// again: a space becomes + and then %2B.
				String javaVmVersion = URLEncoder.encode(viaQuotedVmVersion, "US-ASCII");
				
				// The HTML form/applet parameter that contains the return URL
				// for the redirection.
				String feedbackUrlParam = "portal_feedbackUrl";
				String feedbackUrl = this.getParameter(feedbackUrlParam);
				
				if(feedbackUrl != null) {
					// If the URL has a '?' that is not its last character, the parameter is
					// appended after '&'; if it ends with '?', it is appended directly; otherwise
					// a '?' starts the query, e.g. p?a=1 becomes p?a=1&javaVersion=v.
					if(feedbackUrl.indexOf("?") != -1) {
						if(feedbackUrl.charAt(feedbackUrl.length() - 1) != '?') {
							feedbackUrl += "&" + "javaVersion" + "=" + javaVmVersion;
						} else {
							feedbackUrl += "javaVersion" + "=" + javaVmVersion;
						}
					} else {
						feedbackUrl += "?" + "javaVersion" + "=" + javaVmVersion;
					}
					AppletContext context = getAppletContext();
					URL newLocation = new URL(feedbackUrl);
					context.showDocument(newLocation);
				} else {
					System.out.println("No \"" + feedbackUrlParam + "\" specified. Can't start the portal.");
				}
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
