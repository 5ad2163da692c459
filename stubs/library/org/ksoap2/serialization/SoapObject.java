/*
 * Stand-in for ksoap2's SoapObject (org.ksoap2.serialization): an element with named, ordered
 * properties. A request is built from one; a reply is read into nested ones whose leaves are the
 * elements' texts.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.setName(name);
		info.setValue(value);
		return addProperty(info);
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** Throws when there is no property of that name. */
	public Object getProperty(String name) {
		PropertyInfo info = find(name);
		if (info == null) {
			throw new RuntimeException("illegal property: " + name);
		}
		return info.getValue();
	}

	/** Throws when there is no property of that name. */
	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	/** Null when there is no property of that name. */
	public String getPropertySafelyAsString(String name) {
		PropertyInfo info = find(name);
		// A missing property gives null and a null value gives "null", whereas the library returns
		// an empty string for both.
		return info == null ? null : String.valueOf(info.getValue());
	}

	private PropertyInfo find(String name) {
		for (PropertyInfo info : properties) {
			if (info.name.equals(name)) {
				return info;
			}
		}
		return null;
	}

	/** An object with no properties reads "anyType{}", as an empty element does. */
	@Override
	public String toString() {
		// Always opens with anyType, whereas the library's toString opens with the object's own
		// name.
		StringBuilder text = new StringBuilder("anyType{");
		for (PropertyInfo info : properties) {
			text.append(info.name).append('=').append(info.getValue()).append("; ");
		}
		return text.append('}').toString();
	}
}
