/*
 * Holds one found-location record: the object and place ids, the coordinates where it was found,
 * the object's name and image URL, and its points. DatabaseHelper fills it from a row in
 * getFoundLocations and reads it back field by field in CREATEFOUNDPLACES. Fields left unset keep
 * Java defaults, null for strings and zero for numbers.
 */
package com.tellanor.karachikingtreasurhunt;

public class GameFoundLocations {

    String _FoundPlaceId,_FoundObjectURL,_FoundObjectName;
    int _FoundObjectId;
    /**
     * The DatabaseHelper lookups compare these coordinates for exact equality, so they match only
     * when passed back exactly as stored.
     */
    double _FoundLatitude,_FoundLongitude;
    float _FoundPoints;

    public void setPlaceId(String FoundPlaceId)
    {
        _FoundPlaceId=FoundPlaceId;
    }
    public void setObjectId(int FoundObjectId)
    {
        _FoundObjectId=FoundObjectId;
    }
    public void FoundLatitude(double FoundLatitude)
    {
        _FoundLatitude=FoundLatitude;
    }
    public void FoundLongitude(double FoundLongitude)
    {
        _FoundLongitude=FoundLongitude;
    }
    public void FoundPoints(float FoundPoints)
    {
        _FoundPoints=FoundPoints;
    }
    public void FoundObjectName(String FoundObjectName)
    {
        _FoundObjectName=FoundObjectName;
    }
    public void FoundObjectURL(String FoundObjectURL)
    {
        _FoundObjectURL=FoundObjectURL;
    }
    public String GetPlaceId() { return _FoundPlaceId;}
    public int GetObjectId()   { return _FoundObjectId;}
    public double GetFoundLatitude() { return _FoundLatitude;}
    public double GetFoundLongitude() { return _FoundLongitude;}
    public float GetFoundPoints() { return _FoundPoints;}
    public String GetFoundObjectName() { return _FoundObjectName;}
    public String GetFoundObjectURL() { return _FoundObjectURL;}

}
