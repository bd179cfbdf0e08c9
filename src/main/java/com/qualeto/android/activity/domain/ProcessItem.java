/*
 * A serializable id and name pair; equality and hash use only the id, which must not be null.
 */
package com.qualeto.android.activity.domain;

public class ProcessItem implements java.io.Serializable {
	String id, name;
	public ProcessItem(String id, String name) {
		this.id = id;
		this.name = name;
	}
	public String getId() { return id; }
	public String getName() { return name; }
	public boolean equals(Object o) { return o instanceof ProcessItem && id.equals(((ProcessItem) o).id); }
	public int hashCode() { return id.hashCode(); }
}
