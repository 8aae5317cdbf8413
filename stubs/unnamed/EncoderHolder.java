// Stand-in for Firebase encoders' JsonDataEncoderBuilder result (shortened to EncoderHolder in this
// app): holds the EncoderConfig the JSON encoder is built from.
package unnamed;

public class EncoderHolder {
    public final Object config;

    public EncoderHolder(EncoderConfig config) {
        this.config = config;
    }
}
