// Stand-in for ksoap2's PropertyInfo (no registry here serves ksoap2): one named request
// parameter. Own code, written from the app's calls.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
