// Stand-in for AndroidX Preference's Preference.SummaryProvider (shortened to Summarizer in this
// app).
package unnamed;

public interface Summarizer {
    CharSequence getSummary(androidx.preference.Preference preference);
}
