/*
 * Holds one key/value pair from the settings table, filled by getAllSettings and read by
 * CREATESETTINGS and deleteAllSetting; both fields are plain strings and may be null.
 */
package com.tellanor.karachikingtreasurhunt;

public class GameSettings {

    String _SettingsKey,_SettingsValue;

    public void setSettingsKey(String SettingsKey)
    {
        _SettingsKey=SettingsKey;
    }
    public void setSettingsValue(String SettingsValue)
    {
        _SettingsValue=SettingsValue;
    }
    public String GetSettingsKey()
    {
        return  _SettingsKey;
    }
    public String GetSettingsValue()
    {
        return  _SettingsValue;
    }
}
