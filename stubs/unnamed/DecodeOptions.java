// Stand-in for the options an image decoder takes (BitmapDecoder.decode); no option is read in this app.
package unnamed;

public class DecodeOptions {
}
