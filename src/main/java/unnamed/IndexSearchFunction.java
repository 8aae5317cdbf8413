/*
 * Two-argument function whose behaviour is fixed at construction by type, with value holding what
 * that behaviour needs. Type 0 forwards an audio-device list and a result handler to
 * FlutterWebRTCPlugin.onAudioDevicesChanged. Type 1 is a fold step that counts context elements
 * matching a captured context and checks that jobs share a lineage. Type 2 finds the first of a
 * set of chars, and any other type finds the earliest of a list of strings; both return an (index,
 * match length) pair or null.
 */
package unnamed;

import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexSearchFunction implements BinaryFunction {
    public final int type;
    public final Object value;

    public IndexSearchFunction(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.type;
        KeyValuePair keyValuePair = null;
        Object captured = this.value;
        switch (i) {
            // first is the device list and second the ResultHandler; the plugin's return value is
            // passed through unchanged.
            case 0: {
                FlutterWebRTCPlugin flutterWebRTCPlugin = (FlutterWebRTCPlugin) captured;
                List list = (List) first;
                return FlutterWebRTCPlugin.onAudioDevicesChanged(flutterWebRTCPlugin, list, (ResultHandler) second);
            }
            // first is the running count and second the element being folded; it is compared with
            // the element stored under the same key in child.pairTransform.
            case 1: {
                AtomicRefFormatter child = (AtomicRefFormatter) captured;
                int intValue = (Integer) first;
                Element element = (Element) second;
                Key key = element.getKey();
                Element collectedElement = child.pairTransform.get(key);
                // For this key, identity is not required: the element job passes if it is the
                // expected job or descends from it through ChildJob parent handles.
                if (key == BellManager.kindThree) {
                    Job expectedJob = (Job) collectedElement;
                    Job current = (Job) element;
                    // Walk up the parents until the expected job or a non-child job is reached
                    while (current != null) {
                        // Stops at the expected job, or at a job that is not a ChildJob and so has
                        // no parent link to follow.
                        if (current == expectedJob || !(current instanceof ChildJob)) {
                            break;
                        }
                        ChildHandle childHandle = (ChildHandle) JobSupport.childHandles.get((ChildJob) current);
                        // A child without a registered handle ends the walk with null, which
                        // matches only when no job was expected.
                        if (childHandle == null) {
                            current = null;
                        } else {
                            current = childHandle.getParent();
                        }
                    }
                    // Reaching an expected job adds one; with no expected job and no job found,
                    // the count comes back unchanged.
                    if (current == expectedJob) {
                        if (expectedJob != null) {
                            intValue++;
                            return Integer.valueOf(intValue);
                        }
                        return Integer.valueOf(intValue);
                    }
                    // Any other outcome means the element's job is unrelated to the expected one,
                    // and both are named in the message.
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                            + current + ", expected child of " + expectedJob
                            + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString());
                } else if (element == collectedElement) {
                    // The same element instance under this key counts as a match.
                    intValue++;
                } else {
                    // A mismatch drops the count to Integer.MIN_VALUE; later increments, at most
                    // one per element, keep it negative.
                    intValue = Integer.MIN_VALUE;
                }
                return Integer.valueOf(intValue);
            }
            // captured holds the chars to look for, first the text and second the start index;
            // getClass below throws NullPointerException on null text.
            case 2: {
                char[] chars = (char[]) captured;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = (Integer) second;
                charSequence.getClass();
                int indexOfAnyChar = CharSequenceUtils.indexOfAnyChar(charSequence, chars, startIndex, false);
                if (indexOfAnyChar >= 0) {
                    // A single char matched, so the reported length is 1.
                    keyValuePair = new KeyValuePair(Integer.valueOf(indexOfAnyChar), 1);
                }
                return keyValuePair;
            }
            // captured is a list of strings; the result pairs the earliest match position with
            // that string's length.
            default: {
                List strings = (List) captured;
                CharSequence charSequence = (CharSequence) first;
                int start = (Integer) second;
                charSequence.getClass();
                // Exactly one string goes straight to CharSequenceUtils.indexOfString from start,
                // without the clamping done below.
                if (strings.size() == 1) {
                    int size = strings.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        DefaultObjectConstructor.throwIllegalArgument("List has more than one element.");
                        return null;
                    }
                    String string = (String) strings.get(0);
                    int indexOfString = CharSequenceUtils.indexOfString(charSequence, string, start, 4);
                    if (indexOfString >= 0) {
                        keyValuePair = new KeyValuePair(Integer.valueOf(indexOfString), string);
                    }
                } else {
                    // Negative starts are clamped to 0 only in this multi-string branch.
                    if (start < 0) {
                        start = 0;
                    }
                    // Positions from start up to range.end inclusive are scanned, because each
                    // position is tested before start == last is checked; if start already lies
                    // past the end, the guard skips the scan and the result is null.
                    IndexRange range = new IndexRange(start, charSequence.length(), 1);
                    int step = range.step;
                    int last = range.end;
                    if (charSequence instanceof String) {
                        if ((step > 0 && start <= last) || (step < 0 && last <= start)) {
                            while (true) {
                                // At each position the strings are tried in list order and the
                                // first that matches wins, even when a longer one also matches
                                // there; e.g. for [ab, abc] in xabc from 0, position 0 fails and
                                // position 1 yields ab, so the final pair is (1, 2).
                                Iterator iterator = strings.iterator();
                                Object match;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = iterator.next();
                                    String candidate = (String) match;
                                    // Case-sensitive String.regionMatches, used when the text is a
                                    // String.
                                    if (candidate.regionMatches(0, (String) charSequence, start, candidate.length())) {
                                        break;
                                    }
                                }
                                String found = (String) match;
                                if (found != null) {
                                    keyValuePair = new KeyValuePair(Integer.valueOf(start), found);
                                    break;
                                }
                                if (start == last) {
                                    break;
                                }
                                start += step;
                            }
                        }
                    } else {
                        if ((step > 0 && start <= last) || (step < 0 && last <= start)) {
                            while (true) {
                                Iterator iterator = strings.iterator();
                                Object match;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = iterator.next();
                                    String candidate = (String) match;
                                    // Same scan for non-String text, comparing through
                                    // CharSequenceUtils.regionMatchesAt.
                                    if (CharSequenceUtils.regionMatchesAt(candidate, 0, charSequence, start, candidate.length(), false)) {
                                        break;
                                    }
                                }
                                String found = (String) match;
                                if (found != null) {
                                    keyValuePair = new KeyValuePair(Integer.valueOf(start), found);
                                    break;
                                }
                                if (start == last) {
                                    break;
                                }
                                start += step;
                            }
                        }
                    }
                }
                // An empty list, or no match at any scanned position, ends here with null.
                if (keyValuePair == null) {
                    return null;
                }
                // The matched string is replaced by its length, so this branch returns (index,
                // length) like type 2.
                Object index = keyValuePair.first;
                String matched = (String) keyValuePair.second;
                int length = matched.length();
                return new KeyValuePair(index, Integer.valueOf(length));
            }
        }
    }
}
