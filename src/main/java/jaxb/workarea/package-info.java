/**
 * Puts this package's XML elements, nested ones included, into one qualified namespace.
 */
@XmlSchema(namespace = "http://www.vendor.example/workarea", elementFormDefault = XmlNsForm.QUALIFIED)
package jaxb.workarea;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
