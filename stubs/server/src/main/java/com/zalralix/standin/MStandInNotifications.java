// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The notification web service (mswsnotification.wsdl, protocol 1.1): the notifications the
 * stand-in raises from its own data, one for each records file written by a save, naming the
 * relation, the saved record's key (its object instance key), the dialog that shows it and its
 * list report. Each answer to a client holds every notification raised since its first request,
 * since the client takes each answer as the whole current list.
 */
final class MStandInNotifications implements MStandInSoap.MService {

	static final String NAMESPACE = "http://zalralix.com/ws/mswsn";

	private final MStandInData data;
	/** For each client: how many of the data's changes there were at its first request. */
	private final Map<String, Integer> started = new HashMap<String, Integer>();

	MStandInNotifications(MStandInData data) {
		this.data = data;
	}

	@Override
	public Element answer(String operation, Element request, Document out, String user, String clientId) throws MStandInSoap.MFault, IOException {
		switch (operation) {
		case "getProtocolVersion":
			return MStandInSoap.response(out, NAMESPACE, "getProtocolVersionResponse", "protocolVersion", 1, 1);
		case "getNotifications": {
			final Element version = MStandInSoap.child(request, "protocolVersion");
			if (!"1".equals(MStandInSoap.text(version, "main")) || !"1".equals(MStandInSoap.text(version, "sub"))) {
				throw new MStandInSoap.MFault("notificationFault", "The stand-in serves notification protocol 1.1 only", null);
			}
			final Element r = MStandInSoap.response(out, NAMESPACE, "getNotificationsResponse", "protocolversion", 1, 1);
			started.putIfAbsent(clientId, data.changes.size());
			for (int i = started.get(clientId); i < data.changes.size(); i++) {
				final String relation = data.changes.get(i)[0];
				final Element n = MStandInSoap.add(r, "notifications");
				MStandInSoap.add(n, "instanceKey", "change" + i);
				MStandInSoap.add(n, "objectInstanceKey", data.changes.get(i)[1]);
				MStandInSoap.add(n, "name", relation + " records changed");
				MStandInSoap.add(n, "notificationType", "RecordsChanged");
				MStandInSoap.add(n, "notificationCatType", "Changes");
				MStandInSoap.add(n, "reportReference", MStandInReports.TEMPLATE + relation);
				MStandInSoap.add(n, "dialogReference", dialogOf(relation));
			}
			return r;
		}
		default:
			throw new MStandInSoap.MFault("notificationFault", "No such operation: " + operation, null);
		}
	}

	/** The first dialog showing the relation in its upper or lower pane, "" when none does. */
	private String dialogOf(String relation) {
		for (final MStandInData.MDialog d : data.dialogs.values()) {
			if (d.relation.equalsIgnoreCase(relation) || d.lower.equalsIgnoreCase(relation)) {
				return d.name;
			}
		}
		return "";
	}

}
