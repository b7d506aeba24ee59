// Stand-in for Mobile Vision's Barcode (not served by the registries): a decoded code with its
// value type and the parsed fields the app reads.
package com.google.android.gms.vision.barcode;

import java.io.Serializable;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int PHONE = 4;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;
    public static final int CALENDAR_EVENT = 11;
    public static final int DRIVER_LICENSE = 12;

    public int valueFormat;
    public String rawValue;
    public String displayValue;
    public Phone phone;
    public Email email;
    public Sms sms;
    public WiFi wifi;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;

    public static class Phone {
        public String number;
    }

    public static class Email {
        public String address;
        public String subject;
        public String body;
    }

    public static class Sms {
        public String phoneNumber;
        public String message;
    }

    public static class WiFi {
        public String ssid;
        public String password;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    /**
     * Only rawValue is kept here, while Mobile Vision's CalendarDateTime also has year, month,
     * day, hours, minutes, seconds and isUtc.
     */
    public static class CalendarDateTime implements Serializable {
        public String rawValue;

        @Override
        public String toString() {
            return rawValue;
        }
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public String status;
        public CalendarDateTime start;
        public CalendarDateTime end;
    }

    /**
     * Only title is kept here; Mobile Vision's ContactInfo also carries name, organization,
     * phones, emails, urls and addresses.
     */
    public static class ContactInfo {
        public String title;
    }

    public static class DriverLicense {
        public String licenseNumber;
    }
}
