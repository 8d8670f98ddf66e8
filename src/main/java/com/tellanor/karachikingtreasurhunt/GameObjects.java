/*
 * Holds one row of the objects table, with its id, name, points and image URL. getAllObjects fills
 * it, and CREATEOBJECTS and deleteAllGameObject read it through the getters.
 */
package com.tellanor.karachikingtreasurhunt;

public class GameObjects {

    /**
     * Unset fields keep Java defaults, so a holder never given an id inserts 0 as its ObjectID.
     */
    int _Objectid;
    String _ObjectName,_ObjectImage;
    float _ObjectPoints;

    public void setObjectId(int id)
    {
        _Objectid=id;
    }
    public void ObjectName(String ObjectName)
    {
        _ObjectName=ObjectName;
    }
    public void ObjectPoints(float ObjectPoints)
    {
        _ObjectPoints=ObjectPoints;
    }
    public void ObjectImage(String ObjectImage)
    {
        _ObjectImage=ObjectImage;
    }
    public int GetObjectId()
    {
        return  _Objectid;
    }
    public String GetObjectName()
    {
        return  _ObjectName;
    }
    public float GetObjectPoints()
    {
        return  _ObjectPoints;
    }
    public String GetObjectImage()
    {
        return  _ObjectImage;
    }
}
