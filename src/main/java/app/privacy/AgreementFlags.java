/*
 * Holds four process-wide nullable Boolean flags, each null until some code assigns it.
 */
package app.privacy;

public final class AgreementFlags {
    public static Boolean agreementFlag1;
    public static Boolean agreementFlag2;
    public static Boolean agreementFlag3;
    public static Boolean agreementFlag4;

    static {
        new AgreementFlags();
    }
}
