// Stand-in for com.epapyrus.plugpdf.core.PlugPDFException (ePapyrus PlugPDF, a licensed commercial renderer
// that no registry serves), with the licence failures the project tells apart.
package com.epapyrus.plugpdf.core;

public class PlugPDFException extends Exception {

    public PlugPDFException(String message) {
        super(message);
    }

    public static class InvalidLicense extends PlugPDFException {
        public InvalidLicense(String message) {
            super(message);
        }
    }

    public static class LicenseMismatchAppID extends PlugPDFException {
        public LicenseMismatchAppID(String message) {
            super(message);
        }
    }

    public static class LicenseTrialTimeOut extends PlugPDFException {
        public LicenseTrialTimeOut(String message) {
            super(message);
        }
    }

    public static class LicenseUnusableOS extends PlugPDFException {
        public LicenseUnusableOS(String message) {
            super(message);
        }
    }

    public static class LicenseWrongProductVersion extends PlugPDFException {
        public LicenseWrongProductVersion(String message) {
            super(message);
        }
    }
}
