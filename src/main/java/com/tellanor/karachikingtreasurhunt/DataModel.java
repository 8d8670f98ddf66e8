/*
 * Plain holder for an entry's icon, name and points strings, set by the constructor.
 */
package com.tellanor.karachikingtreasurhunt;

public class DataModel {

    public String icon;
    public String name;
    public String points;

    public DataModel(String icon, String name, String points) {
        this.icon=icon;
        this.name=name;
        this.points = points;
    }
}
