/*
 * Holds a city name and two further string values, cityLang and cityLat, set either all at once
 * through the three-argument constructor or one by one through setters after the empty
 * constructor.
 */
package com.ralvonia.medicalinterrogation.entity.event;

public class MiLocationEvent {
    private String city;
    private String cityLang;
    private String cityLat;

    public MiLocationEvent() {
    }

    public String getCity() {
        return city;
    }

    public String getCityLang() {
        return cityLang;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    /**
     * Assigns the three values in parameter order, with no checks, so any of them may be null.
     */
    public MiLocationEvent(String city, String cityLang, String cityLat) {
        this.city = city;
        this.cityLang = cityLang;
        this.cityLat = cityLat;
    }
}
