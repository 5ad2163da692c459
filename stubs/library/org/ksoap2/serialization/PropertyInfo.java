/*
 * Stand-in for ksoap2's PropertyInfo (org.ksoap2.serialization): the name, type and value of one
 * property.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	public static final Class<?> OBJECT_CLASS = Object.class;
	/**
	 * A Class here, whereas in the library OBJECT_TYPE is a PropertyInfo.
	 */
	public static final Class<?> OBJECT_TYPE = Object.class;
	public static final Class<?> STRING_CLASS = String.class;
	public static final Class<?> INTEGER_CLASS = Integer.class;

	public String name;
	public Object type = OBJECT_CLASS;
	private Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
