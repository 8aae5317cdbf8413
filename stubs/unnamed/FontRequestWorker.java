// Stand-in for AndroidX core's FontRequestWorker.getFontSync (package-private in the served core),
// in the form that takes a list of font requests: the first request is the font wanted, the others
// are fallbacks tried in turn. Fonts come from FontsContractCompat; loaded typefaces are cached by
// name.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.List;

public final class FontRequestWorker {
    static final LruCache<String, Typeface> CACHE = new LruCache<>(16);

    private FontRequestWorker() {
    }

    public static TypefaceResult getFontSync(String name, Context context, List requests, int style) {
        Typeface cached = CACHE.get(name);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        int failure = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        for (Object request : requests) {
            FontsContractCompat.FontFamilyResult family;
            try {
                family = FontsContractCompat.fetchFonts(context, null, (FontRequest) request);
            } catch (PackageManager.NameNotFoundException e) {
                failure = FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND;
                continue;
            }
            if (family.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                failure = family.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                        ? FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
                        : FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                continue;
            }
            FontsContractCompat.FontInfo[] fonts = family.getFonts();
            // Unlike AndroidX, which also fails when a font's own result code is not OK, this stub
            // checks only that the family has fonts.
            if (fonts == null || fonts.length == 0) {
                failure = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
                continue;
            }
            Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
            if (typeface != null) {
                CACHE.put(name, typeface);
                return new TypefaceResult(typeface);
            }
            failure = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }
        return new TypefaceResult(failure);
    }
}
