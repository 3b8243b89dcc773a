// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning): the result type. A Barcode is built
// from a ZXing decode result; ZXing's result parsers (com.google.zxing.client.result) give the structured parts.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;
    public static final int TYPE_DRIVER_LICENSE = 12;

    private final int format;
    private int valueType = TYPE_TEXT;
    private final String rawValue;
    private final byte[] rawBytes;
    private String displayValue;
    private final Rect boundingBox;
    private final Point[] cornerPoints;
    private ContactInfo contactInfo;
    private Email email;
    private Phone phone;
    private Sms sms;
    private UrlBookmark url;
    private WiFi wifi;
    private GeoPoint geoPoint;
    private CalendarEvent calendarEvent;
    private DriverLicense driverLicense;

    /**
     * Builds the result from a ZXing decode. {@code imageBounds} (may be null) clips the box; the box is the
     * bounding rectangle of ZXing's result points, widened to the symbol's edges (ZXing gives finder centres for
     * 2D codes and one scan row for 1D codes).
     */
    public Barcode(@NonNull Result result, @Nullable Rect imageBounds) {
        format = toFormat(result.getBarcodeFormat());
        rawValue = result.getText();
        rawBytes = rawBytesOf(result);
        displayValue = rawValue;
        Rect box = boxOf(result.getResultPoints(), format, imageBounds);
        boundingBox = box;
        // The corners are those of the upright box, clockwise from top-left, so a tilted symbol
        // reports a level rectangle here, while ML Kit gives the symbol's own four corners.
        cornerPoints = box == null ? null : new Point[]{new Point(box.left, box.top), new Point(box.right, box.top),
                new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
        if (rawValue == null) return;
        if (format == FORMAT_PDF417 && parseDriverLicense(rawValue)) return;
        ParsedResult parsed = ResultParser.parseResult(result);
        displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK: valueType = TYPE_CONTACT_INFO; contactInfo = new ContactInfo((AddressBookParsedResult) parsed, rawValue); break;
            case EMAIL_ADDRESS: valueType = TYPE_EMAIL; email = new Email((EmailAddressParsedResult) parsed); break;
            case TEL: valueType = TYPE_PHONE; phone = new Phone(((TelParsedResult) parsed).getNumber(), Phone.TYPE_UNKNOWN); break;
            case SMS: valueType = TYPE_SMS; sms = new Sms((SMSParsedResult) parsed); break;
            case URI: valueType = TYPE_URL; url = new UrlBookmark((URIParsedResult) parsed); break;
            case WIFI: valueType = TYPE_WIFI; wifi = new WiFi((WifiParsedResult) parsed); break;
            case GEO: valueType = TYPE_GEO; geoPoint = new GeoPoint((GeoParsedResult) parsed); break;
            case CALENDAR: valueType = TYPE_CALENDAR_EVENT; calendarEvent = new CalendarEvent((CalendarParsedResult) parsed, rawValue); break;
            case ISBN: valueType = TYPE_ISBN; break;
            case PRODUCT: valueType = TYPE_PRODUCT; break;
            default: valueType = TYPE_TEXT; break;
        }
    }

    public int getFormat() { return format; }
    public int getValueType() { return valueType; }
    @Nullable public String getRawValue() { return rawValue; }
    @Nullable public byte[] getRawBytes() { return rawBytes; }
    @Nullable public String getDisplayValue() { return displayValue; }
    @Nullable public Rect getBoundingBox() { return boundingBox; }
    @Nullable public Point[] getCornerPoints() { return cornerPoints; }
    @Nullable public ContactInfo getContactInfo() { return contactInfo; }
    @Nullable public Email getEmail() { return email; }
    @Nullable public Phone getPhone() { return phone; }
    @Nullable public Sms getSms() { return sms; }
    @Nullable public UrlBookmark getUrl() { return url; }
    @Nullable public WiFi getWifi() { return wifi; }
    @Nullable public GeoPoint getGeoPoint() { return geoPoint; }
    @Nullable public CalendarEvent getCalendarEvent() { return calendarEvent; }
    @Nullable public DriverLicense getDriverLicense() { return driverLicense; }

    /** ZXing format to ML Kit format constant; formats ML Kit does not read give FORMAT_UNKNOWN. */
    public static int toFormat(@Nullable BarcodeFormat f) {
        if (f == null) return FORMAT_UNKNOWN;
        switch (f) {
            case CODE_128: return FORMAT_CODE_128;
            case CODE_39: return FORMAT_CODE_39;
            case CODE_93: return FORMAT_CODE_93;
            case CODABAR: return FORMAT_CODABAR;
            case DATA_MATRIX: return FORMAT_DATA_MATRIX;
            case EAN_13: return FORMAT_EAN_13;
            case EAN_8: return FORMAT_EAN_8;
            case ITF: return FORMAT_ITF;
            case QR_CODE: return FORMAT_QR_CODE;
            case UPC_A: return FORMAT_UPC_A;
            case UPC_E: return FORMAT_UPC_E;
            case PDF_417: return FORMAT_PDF417;
            case AZTEC: return FORMAT_AZTEC;
            default: return FORMAT_UNKNOWN;
        }
    }

    @SuppressWarnings("unchecked")
    private static byte[] rawBytesOf(Result result) {
        Object segments = result.getResultMetadata() == null ? null
                : result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        if (segments instanceof List) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] b : (List<byte[]>) segments) out.write(b, 0, b.length);
            return out.toByteArray();
        }
        return result.getText() == null ? null : result.getText().getBytes(StandardCharsets.UTF_8);
    }

    private static Rect boxOf(ResultPoint[] points, int format, Rect imageBounds) {
        if (points == null || points.length == 0) return null;
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        int n = 0;
        for (ResultPoint p : points) {
            if (p == null) continue;
            l = Math.min(l, p.getX()); t = Math.min(t, p.getY()); r = Math.max(r, p.getX()); b = Math.max(b, p.getY());
            n++;
        }
        if (n == 0) return null;
        float w = r - l, h = b - t;
        if (n <= 2) {
            // 1D: the points lie on the scan row; a linear symbol is about a third as tall as it is wide.
            float grow = Math.max(w, h) / 6f;
            // Worked example: scan-row points (10,50) and (110,50) give w=100, h=0 and grow of
            // about 16.7, so the box becomes Rect(10,33,110,67). ML Kit's box comes from the
            // detected bars, not from this fixed height ratio.
            if (w >= h) { t -= grow; b += grow; } else { l -= grow; r += grow; }
        } else if (format == FORMAT_QR_CODE) {
            // Finder pattern centres sit 3.5 modules in from the edges; a small symbol is 21 modules wide.
            float grow = Math.max(w, h) * 3.5f / 14f;
            // Worked example: centres (3.5,3.5), (17.5,3.5) and (3.5,17.5) of a 21-module symbol
            // give w=h=14 and grow=3.5, so the box spans 0 to 21. For a 25-module symbol, w=18 and
            // grow=4.5, so the box spans -1 to 26, one module wider than the symbol on each side.
            l -= grow; t -= grow; r += grow; b += grow;
        }
        // Data Matrix, Aztec and PDF417 results with three or more points are not widened, so
        // their box is only the hull of ZXing's points and may fall inside the printed symbol.
        Rect box = new Rect(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
        if (imageBounds != null && !box.intersect(imageBounds)) return null;
        return box;
    }

    // AAMVA driver licence / ID card data (PDF417), as ML Kit reads it.
    private boolean parseDriverLicense(String text) {
        if (!text.startsWith("@") || !(text.contains("ANSI ") || text.contains("AAMVA"))) return false;
        DriverLicense dl = new DriverLicense();
        Matcher m = Pattern.compile("(DL|ID)(DAQ|DCS|DAA|DAC|DCT|DBB|DBA|DBD)").matcher(text);
        dl.documentType = m.find() ? m.group(1) : null;
        dl.lastName = element(text, "DCS");
        dl.firstName = element(text, "DAC");
        if (dl.firstName == null) dl.firstName = element(text, "DCT");
        dl.middleName = element(text, "DAD");
        if (dl.lastName == null) {
            String full = element(text, "DAA");
            if (full != null) {
                String[] parts = full.split("[,$]");
                dl.lastName = parts[0];
                if (parts.length > 1 && dl.firstName == null) dl.firstName = parts[1];
                if (parts.length > 2 && dl.middleName == null) dl.middleName = parts[2];
            }
        }
        String sex = element(text, "DBC");
        dl.gender = sex == null ? null : sex.equals("1") ? "M" : sex.equals("2") ? "F" : sex;
        dl.addressStreet = element(text, "DAG");
        dl.addressCity = element(text, "DAI");
        dl.addressState = element(text, "DAJ");
        dl.addressZip = element(text, "DAK");
        dl.licenseNumber = element(text, "DAQ");
        dl.issueDate = element(text, "DBD");
        dl.expiryDate = element(text, "DBA");
        dl.birthDate = element(text, "DBB");
        dl.issuingCountry = element(text, "DCG");
        driverLicense = dl;
        valueType = TYPE_DRIVER_LICENSE;
        displayValue = dl.licenseNumber != null ? dl.licenseNumber : text;
        return true;
    }

    private static String element(String text, String id) {
        Matcher m = Pattern.compile("(?:^|[\\n\\r\\x1e]|DL|ID)" + id + "([^\\n\\r\\x1e]*)").matcher(text);
        if (!m.find()) return null;
        String v = m.group(1).trim();
        return v.isEmpty() ? null : v;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static int typeOf(String type, int work, int home, int fax, int mobile) {
        if (type == null) return 0;
        String t = type.toUpperCase(Locale.ROOT);
        if (mobile > 0 && (t.contains("CELL") || t.contains("MOBILE"))) return mobile;
        if (fax > 0 && t.contains("FAX")) return fax;
        if (t.contains("WORK")) return work;
        if (t.contains("HOME")) return home;
        return 0;
    }

    public static class Address {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WORK = 1;
        public static final int TYPE_HOME = 2;
        private final int type;
        private final String[] addressLines;

        Address(int type, String[] addressLines) { this.type = type; this.addressLines = addressLines; }
        public int getType() { return type; }
        @NonNull public String[] getAddressLines() { return addressLines; }
    }

    public static class CalendarDateTime {
        private int year = -1, month = -1, day = -1, hours = -1, minutes = -1, seconds = -1;
        private boolean utc;
        private final String rawValue;

        /** Parses an iCalendar date or date-time value (yyyyMMdd or yyyyMMdd'T'HHmmss[Z]). */
        CalendarDateTime(String raw) {
            rawValue = raw;
            Matcher m = Pattern.compile("(\\d{4})-?(\\d{2})-?(\\d{2})(?:T(\\d{2}):?(\\d{2}):?(\\d{2})?)?(Z)?").matcher(raw);
            if (!m.lookingAt()) return;
            year = Integer.parseInt(m.group(1));
            month = Integer.parseInt(m.group(2));
            day = Integer.parseInt(m.group(3));
            if (m.group(4) != null) {
                hours = Integer.parseInt(m.group(4));
                minutes = Integer.parseInt(m.group(5));
                seconds = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
            }
            utc = m.group(7) != null;
        }

        public int getYear() { return year; }
        public int getMonth() { return month; }
        public int getDay() { return day; }
        public int getHours() { return hours; }
        public int getMinutes() { return minutes; }
        public int getSeconds() { return seconds; }
        public boolean isUtc() { return utc; }
        @Nullable public String getRawValue() { return rawValue; }
    }

    public static class CalendarEvent {
        private final String summary, description, location, organizer, status;
        private final CalendarDateTime start, end;

        CalendarEvent(CalendarParsedResult r, String raw) {
            summary = r.getSummary();
            description = r.getDescription();
            location = r.getLocation();
            organizer = r.getOrganizer();
            status = field(raw, "STATUS");
            String s = field(raw, "DTSTART"), e = field(raw, "DTEND");
            start = s == null ? null : new CalendarDateTime(s);
            end = e == null ? null : new CalendarDateTime(e);
        }

        private static String field(String raw, String name) {
            Matcher m = Pattern.compile("(?m)^" + name + "(?:;[^:\\r\\n]*)?:([^\\r\\n]*)").matcher(raw);
            return m.find() ? m.group(1).trim() : null;
        }

        @Nullable public String getSummary() { return summary; }
        @Nullable public String getDescription() { return description; }
        @Nullable public String getLocation() { return location; }
        @Nullable public String getOrganizer() { return organizer; }
        @Nullable public String getStatus() { return status; }
        @Nullable public CalendarDateTime getStart() { return start; }
        @Nullable public CalendarDateTime getEnd() { return end; }
    }

    public static class ContactInfo {
        private final PersonName name;
        private final String organization, title;
        private final List<Phone> phones = new ArrayList<>();
        private final List<Email> emails = new ArrayList<>();
        private final List<String> urls = new ArrayList<>();
        private final List<Address> addresses = new ArrayList<>();

        ContactInfo(AddressBookParsedResult r, String raw) {
            name = new PersonName(first(r.getNames()), r.getPronunciation(), raw);
            organization = r.getOrg();
            title = r.getTitle();
            String[] numbers = r.getPhoneNumbers(), phoneTypes = r.getPhoneTypes();
            for (int i = 0; numbers != null && i < numbers.length; i++) {
                String type = phoneTypes != null && i < phoneTypes.length ? phoneTypes[i] : null;
                phones.add(new Phone(numbers[i], typeOf(type, Phone.TYPE_WORK, Phone.TYPE_HOME, Phone.TYPE_FAX, Phone.TYPE_MOBILE)));
            }
            String[] mails = r.getEmails(), mailTypes = r.getEmailTypes();
            for (int i = 0; mails != null && i < mails.length; i++) {
                String type = mailTypes != null && i < mailTypes.length ? mailTypes[i] : null;
                emails.add(new Email(typeOf(type, Email.TYPE_WORK, Email.TYPE_HOME, 0, 0), mails[i], null, null));
            }
            if (r.getURLs() != null) Collections.addAll(urls, r.getURLs());
            String[] adrs = r.getAddresses(), adrTypes = r.getAddressTypes();
            for (int i = 0; adrs != null && i < adrs.length; i++) {
                String type = adrTypes != null && i < adrTypes.length ? adrTypes[i] : null;
                addresses.add(new Address(typeOf(type, Address.TYPE_WORK, Address.TYPE_HOME, 0, 0), adrs[i].split("\n")));
            }
        }

        @Nullable public PersonName getName() { return name; }
        @Nullable public String getOrganization() { return organization; }
        @Nullable public String getTitle() { return title; }
        @NonNull public List<Phone> getPhones() { return phones; }
        @NonNull public List<Email> getEmails() { return emails; }
        @NonNull public List<String> getUrls() { return urls; }
        @NonNull public List<Address> getAddresses() { return addresses; }
    }

    public static class DriverLicense {
        private String documentType, firstName, middleName, lastName, gender, addressStreet, addressCity,
                addressState, addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry;

        @Nullable public String getDocumentType() { return documentType; }
        @Nullable public String getFirstName() { return firstName; }
        @Nullable public String getMiddleName() { return middleName; }
        @Nullable public String getLastName() { return lastName; }
        @Nullable public String getGender() { return gender; }
        @Nullable public String getAddressStreet() { return addressStreet; }
        @Nullable public String getAddressCity() { return addressCity; }
        @Nullable public String getAddressState() { return addressState; }
        @Nullable public String getAddressZip() { return addressZip; }
        @Nullable public String getLicenseNumber() { return licenseNumber; }
        @Nullable public String getIssueDate() { return issueDate; }
        @Nullable public String getExpiryDate() { return expiryDate; }
        @Nullable public String getBirthDate() { return birthDate; }
        @Nullable public String getIssuingCountry() { return issuingCountry; }
    }

    public static class Email {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WORK = 1;
        public static final int TYPE_HOME = 2;
        private final int type;
        private final String address, subject, body;

        Email(int type, String address, String subject, String body) {
            this.type = type; this.address = address; this.subject = subject; this.body = body;
        }

        Email(EmailAddressParsedResult r) { this(TYPE_UNKNOWN, first(r.getTos()), r.getSubject(), r.getBody()); }

        public int getType() { return type; }
        @Nullable public String getAddress() { return address; }
        @Nullable public String getSubject() { return subject; }
        @Nullable public String getBody() { return body; }
    }

    public static class GeoPoint {
        private final double lat, lng;

        GeoPoint(GeoParsedResult r) { lat = r.getLatitude(); lng = r.getLongitude(); }
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    public static class PersonName {
        private final String formattedName, pronunciation;
        private String prefix, first, middle, last, suffix;

        PersonName(String formattedName, String pronunciation, String raw) {
            this.formattedName = formattedName;
            this.pronunciation = pronunciation;
            // vCard N:last;first;middle;prefix;suffix  MECARD N:last,first
            Matcher v = Pattern.compile("(?m)^N(?:;[^:\\r\\n]*)?:([^\\r\\n]*)").matcher(raw);
            Matcher me = Pattern.compile("^MECARD:(?:.*;)?N:([^;]*)").matcher(raw);
            String[] parts = null;
            if (raw.startsWith("MECARD:") && me.find()) {
                parts = me.group(1).split(",", -1);
            } else if (v.find()) {
                parts = v.group(1).split(";", -1);
            }
            if (parts != null) {
                last = part(parts, 0); first = part(parts, 1); middle = part(parts, 2);
                prefix = part(parts, 3); suffix = part(parts, 4);
            }
        }

        private static String part(String[] parts, int i) {
            return i < parts.length && !parts[i].trim().isEmpty() ? parts[i].trim() : null;
        }

        @Nullable public String getFormattedName() { return formattedName; }
        @Nullable public String getPronunciation() { return pronunciation; }
        @Nullable public String getPrefix() { return prefix; }
        @Nullable public String getFirst() { return first; }
        @Nullable public String getMiddle() { return middle; }
        @Nullable public String getLast() { return last; }
        @Nullable public String getSuffix() { return suffix; }
    }

    public static class Phone {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WORK = 1;
        public static final int TYPE_HOME = 2;
        public static final int TYPE_FAX = 3;
        public static final int TYPE_MOBILE = 4;
        private final String number;
        private final int type;

        Phone(String number, int type) { this.number = number; this.type = type; }
        @Nullable public String getNumber() { return number; }
        public int getType() { return type; }
    }

    public static class Sms {
        private final String message, phoneNumber;

        Sms(SMSParsedResult r) { phoneNumber = first(r.getNumbers()); message = r.getBody(); }
        @Nullable public String getMessage() { return message; }
        @Nullable public String getPhoneNumber() { return phoneNumber; }
    }

    public static class UrlBookmark {
        private final String title, url;

        UrlBookmark(URIParsedResult r) { title = r.getTitle(); url = r.getURI(); }
        @Nullable public String getTitle() { return title; }
        @Nullable public String getUrl() { return url; }
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;
        private final String ssid, password;
        private final int encryptionType;

        WiFi(WifiParsedResult r) {
            ssid = r.getSsid();
            password = r.getPassword();
            String enc = r.getNetworkEncryption() == null ? "" : r.getNetworkEncryption().toUpperCase(Locale.ROOT);
            encryptionType = enc.startsWith("WEP") ? TYPE_WEP
                    : enc.startsWith("WPA") || enc.equals("SAE") ? TYPE_WPA : TYPE_OPEN;
        }

        @Nullable public String getSsid() { return ssid; }
        @Nullable public String getPassword() { return password; }
        public int getEncryptionType() { return encryptionType; }
    }
}
