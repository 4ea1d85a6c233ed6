package services;

/** What a throttled worker is asked to fetch; k: fetch everything again, fresh entries too. */
public class Payload {
    public final boolean k;

    public Payload(boolean k) {
        this.k = k;
    }
}
