/*
 * Holds one merchant's name, place id and coordinates, together with object data set through the
 * remaining setters. DatabaseHelper stores and reloads only the id, name and two coordinates.
 * _OvrlyObjRfId, _ObjectName, _ObjectPoints, _ObjectImage and _ObjectDistMet live in memory only
 * and come back null or zero after a reload.
 */
package com.tellanor.karachikingtreasurhunt;

public class GameMerchants {
    String _MerchantName,_ObjectName,_ObjectImage,_ObjectDistMet,_Placeid;
    int _OvrlyObjRfId;
    double _MLatitude,_MLongitude;
    float _ObjectPoints;

    /**
     * Writes _Placeid, the same field GetMerchantId returns, so the merchant id and the place id
     * are one stored value.
     */
    public void setMerchantId(String id)
    {
        _Placeid=id;
    }
    public void MerchantName(String MerchantName)
    {
        _MerchantName=MerchantName;
    }
    public void MLatitude(double MLatitude)
    {
        _MLatitude=MLatitude;
    }
    public void MLongitude(double MLongitude)
    {
        _MLongitude=MLongitude;
    }
    public void setMOverlRefId(int MOverRefId)
    {
        _OvrlyObjRfId=MOverRefId;
    }
    public void setObjectName(String ObjectName)
    {
        _ObjectName=ObjectName;
    }
    public void setObjectPoints(float ObjectPoints)
    {
        _ObjectPoints=ObjectPoints;
    }
    public void setObjectImage(String ObjectImage)
    {
        _ObjectImage=ObjectImage;
    }
    public void setObjDisMtr(String Objdismtr)
    {
        _ObjectDistMet=Objdismtr;
    }
    public String GetMerchantId()
    {
        return  _Placeid;
    }
    public String GetMerchantName()
    {
        return  _MerchantName;
    }
    public double GetMLatitude()
    {
        return  _MLatitude;
    }
    public double GetMLongitude()
    {
        return  _MLongitude;
    }
    public int GetOvrRefId()
    {
        return  _OvrlyObjRfId;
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
    public String GetObjectDisMtr()
    {
        return  _ObjectDistMet;
    }
}
