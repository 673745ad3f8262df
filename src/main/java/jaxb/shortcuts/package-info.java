/**
 * Places this package's bound elements and types in one XML namespace for JAXB.
 */
@XmlSchema(namespace = "http://zalralix.com/types")
package jaxb.shortcuts;

import javax.xml.bind.annotation.XmlSchema;
