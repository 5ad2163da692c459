/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization): writes a SOAP 1.2
 * request from a SoapObject and its KvmSerializable values, and reads the reply into SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Builds and parses whole strings through the DOM, whereas the library streams through
 * XmlSerializer and XmlPullParser, and every reply becomes SoapObjects and Strings whatever
 * addMapping registered.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** .NET services take the body's elements in the method's namespace, unprefixed. */
	public boolean dotNet;

	private Object bodyOut;
	private SoapObject bodyIn;
	private final Map<Class<?>, Marshal> marshals = new HashMap<Class<?>, Marshal>();

	/** Always writes SOAP 1.2, the version this app asks for. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The element names come from each object's getPropertyInfo, so a type mapping adds nothing here. */
	public void addMapping(String namespace, String name, Class<?> clazz) {
	}

	public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
		marshals.put(clazz, marshal);
	}

	/** The first child of the method's response element: the "...Result" object. */
	public Object getResponse() {
		// With several children only the first is returned, whereas the library returns them all
		// in a Vector.
		return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
	}

	@Override
	public String writeRequest() {
		SoapObject method = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap12:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:soap12=\"").append(ENV).append("\">");
		xml.append("<soap12:Body><").append(method.getName());
		xml.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(method.getNamespace())).append("\">");
		for (int i = 0; i < method.getPropertyCount(); i++) {
			PropertyInfo info = method.getPropertyInfo(i);
			writeElement(xml, info.name, info.getValue());
		}
		xml.append("</").append(method.getName()).append("></soap12:Body></soap12:Envelope>");
		return xml.toString();
	}

	private void writeElement(StringBuilder xml, String name, Object value) {
		if (value == null) {
			xml.append('<').append(name).append(" i:nil=\"true\" />");
			return;
		}
		xml.append('<').append(name).append('>');
		if (value instanceof SoapObject) {
			SoapObject object = (SoapObject) value;
			for (int i = 0; i < object.getPropertyCount(); i++) {
				writeElement(xml, object.getPropertyInfo(i).name, object.getProperty(i));
			}
		} else if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			Hashtable<?, ?> properties = new Hashtable<Object, Object>();
			for (int i = 0; i < object.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(i, properties, info);
				writeElement(xml, info.name, object.getProperty(i));
			}
		} else if (marshals.containsKey(value.getClass())) {
			xml.append(escape(marshals.get(value.getClass()).writeInstance(value)));
		} else {
			xml.append(escape(String.valueOf(value)));
		}
		xml.append("</").append(name).append('>');
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void readResponse(String document) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document parsed = factory.newDocumentBuilder().parse(new InputSource(new StringReader(document)));
			body = firstChild(parsed.getDocumentElement());
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply", e);
		}
		Element method = body == null ? null : firstChild(body);
		if (method == null) {
			throw new IOException("SOAP reply without a body");
		}
		if ("Fault".equals(method.getLocalName())) {
			// Thrown here, so from the transport's call, whereas the library keeps the fault in
			// bodyIn and throws a SoapFault from getResponse.
			throw new IOException("SOAP fault: " + method.getTextContent().trim());
		}
		bodyIn = (SoapObject) read(method);
	}

	/** An element with children becomes a SoapObject; a leaf gives its text; an empty one reads "anyType{}". */
	private static Object read(Element element) {
		List<Element> children = new java.util.ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) nodes.item(i));
			}
		}
		String text = element.getTextContent();
		if (children.isEmpty() && text.length() > 0) {
			// Leaves come back as plain Strings, whereas the library gives SoapPrimitive objects
			// whose toString is the text.
			return text;
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child : children) {
			object.addProperty(child.getLocalName(), read(child));
		}
		return object;
	}

	private static Element firstChild(Element element) {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return (Element) nodes.item(i);
			}
		}
		return null;
	}
}
