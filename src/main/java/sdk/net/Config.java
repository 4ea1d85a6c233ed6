package sdk.net;

/** A report client's settings; DEFAULT when a client names none. */
public class Config {
    public static final Config DEFAULT = new Config();
}
